// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer, not served; its renderer is
// native): renders nothing, but keeps the file it was asked to show.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.io.File;

public class PDFView extends RelativeLayout {

    private File mFile;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File mSource;

        Configurator(File source) {
            mSource = source;
        }

        public void load() {
            mFile = mSource;
        }
    }
}
