/*
 * Shows a PDF document on screen. startThis puts a title and URL into the launch intent, and
 * initView reads them back into the toolbar and mUrl. initData looks for a fixed file under
 * external storage and shows it if it exists. Otherwise it downloads from mUrl into a folder of
 * that storage and loads the file on the UI thread once the download reports success. initData
 * reads mUrl, so it depends on initView having run first.
 */
package com.bravivo.zhanglu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.utils.DownloadUtil;

import java.io.File;

/**
 * 功能描述：协议页面
 */

public class ProtocolActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.pdf_view)
    PDFView mPDFView;

    private String mUrl;

    /**
     * The keys "title" and "url" must match the ones initView reads back from the extras.
     */
    public static void startThis(Context context,String title,String url) {
        Intent intent = new Intent(context,ProtocolActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected String setToolBarTitle() {
        return "协议";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without extras, mUrl stays null and this method sets no toolbar title.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            mUrl = bundle.getString("url");
            mToolbar.setTitle(title);
        }
    }

    @Override
    protected void initData() {

        // The path is fixed and does not depend on mUrl, so whatever file already sits here is
        // shown and no download starts.
        File file = new File(Environment.getExternalStorageDirectory() + "/runone_safe_pdf/掌路安全白皮书.pdf");

        if (file.exists()) {
            mPDFView.fromFile(file)
                    .load();
        }
        else {
            // The success callback checks the same fixed file name inside "runone_safe_pdf", so
            // the download must save under exactly that name for the PDF to appear.
            DownloadUtil.get().download(mUrl, "runone_safe_pdf", new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    // Loading the PDF touches a view, so the work is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            File file = new File(Environment.getExternalStorageDirectory() + "/runone_safe_pdf/掌路安全白皮书.pdf");
                            if (file.exists()) {
                                mPDFView.fromFile(file)
                                        .load();
                            }
                            else {
                                ToastUtils.showShortToast("请重新打开界面尝试！");
                            }
                        }
                    });

                }

                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadFailed() {
                    ToastUtils.showShortToast("请重新打开界面尝试！");
                }
            });
        }
    }

}
