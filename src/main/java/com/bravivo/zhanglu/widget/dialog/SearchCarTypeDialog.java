/*
 * Shows a dialog where the user picks a road, a vehicle type, a travel direction and an optional
 * start and end pile number, then hands these choices to a listener. onCreate loads the road list
 * and fills the road spinner, and each road selection rebuilds the direction spinner from that
 * road's directions. The type and direction spinners write their picks into fields. The OK handler
 * reads those fields, checks the pile pair against the selected road's pile range, and calls the
 * listener only when the checks pass. The listener must be set before OK is tapped, because OK
 * calls it directly.
 */
package com.bravivo.zhanglu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.facility.RoadDirectionInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.greendao.helper.PileInfoHelper;
import com.bravivo.zhanglu.model.PileInfo;
import com.bravivo.zhanglu.model.RoadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交车搜索弹框
 */
public class SearchCarTypeDialog extends Dialog {


    private Button btnOk;
    private Button btnCancel;
    private Context context;
    private AppCompatSpinner spiCarType;
    private AppCompatSpinner spiRoadType;
    private AppCompatSpinner spiCarDirection;
    /**
     * These lists are filled in road order, so index i in each one refers to the same road and to
     * position i in the road spinner.
     */
    private ArrayList<String> roadCodeList = new ArrayList<>();
    private ArrayList<String> roadUIDList = new ArrayList<>();
    private ArrayList<String> roadNameList = new ArrayList<>();
    private List<RoadInfo> mRoadInfoList;
    /**
     * UID of the road chosen in the road spinner. It is null until a selection event fires, and it
     * is used both for the pile query and for the listener.
     */
    private String mRoadUID;
    /**
     * carType holds the code mapped from the type spinner position, and carDirection holds the
     * direction value of the selected direction entry.
     */
    private int carType, carDirection;
    /**
     * These two lists stay index-aligned: entry i of directionDescList is what the direction
     * spinner shows at position i, and directionList holds the matching direction value.
     */
    private List<String> directionDescList = new ArrayList<>();
    private List<Integer> directionList = new ArrayList<>();
    private OnSearchCarTypeListener listener;
    /**
     * First and last pile numbers of the selected road, with their numeric parts stored in the int
     * fields. All four are recomputed on every OK tap.
     */
    private String mPileNo,mFinals;
    private int mFirstPileStr, mFinalPileStr;
    private EditText etPile1, etPile2;


    public SearchCarTypeDialog(Context context) {
        super(context);
        // Kept so that onCreate can build the spinner adapters.
        this.context = context;
    }

    public SearchCarTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected SearchCarTypeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_bus_search_type);
        spiCarType = findViewById(R.id.spi_car_type);
        spiCarDirection = findViewById(R.id.spi_car_direction);
        spiRoadType = findViewById(R.id.spi_road_type);
        etPile1 = findViewById(R.id.et_pile_no_up);
        etPile2 = findViewById(R.id.et_pile_no_down);
        btnOk = findViewById(R.id.btn_ok);
        btnCancel = findViewById(R.id.btn_cancel);


        // On a null or empty road list the method returns here, before any spinner or OK
        // listener is attached, so only Cancel works.
        mRoadInfoList = BaseDataHelper.getHighwayMergeRoadRecordList();
        if (null == mRoadInfoList || mRoadInfoList.size() == 0){
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            return;
        }

        // Each road's code, UID and name are copied out, so that the name list can back the
        // spinner adapter while the UID list maps a position back to a road.
        for (RoadInfo highWayRoadRecord : mRoadInfoList) {
            String roadCode = highWayRoadRecord.getRoadCode();
            String roadUID = highWayRoadRecord.getRoadUID();
            String roadName = highWayRoadRecord.getRoadName();
            roadCodeList.add(roadCode);
            roadUIDList.add(roadUID);
            roadNameList.add(roadName);
        }
        mRoadInfoList.add(mRoadInfoList.get(0));
        ArrayAdapter<String> roadTypeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, roadNameList);
        roadTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spiRoadType.setAdapter(roadTypeAdapter);
        spiRoadType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes both roadUIDList and mRoadInfoList, because both were filled
                // in the same road order. The direction lists are cleared and refilled before the
                // new adapter is set, which keeps the direction spinner and directionList aligned
                // for the new road.
                mRoadUID = roadUIDList.get(i);
                directionDescList.clear();
                directionList.clear();
                List<RoadDirectionInfo> highWayRoadDirectionList = mRoadInfoList.get(i).getHighWayRoadDirectionList();
                for (RoadDirectionInfo roadDirectionInfo : highWayRoadDirectionList) {
                    directionDescList.add(roadDirectionInfo.getDirectionDescription());
                    directionList.add(roadDirectionInfo.getRoadDirection());
                }
                ArrayAdapter<String> roadCarDirectionAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, directionDescList);
                roadCarDirectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spiCarDirection.setAdapter(roadCarDirectionAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spiCarType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the spinner position to a type code: position 0 gives 3, 1 gives 1 and 2
                // gives 2. Any other position leaves carType unchanged.
                switch (i) {
                    case 0: carType = 3; break;
                    case 1: carType = 1; break;
                    case 2: carType = 2; break;
                    default: break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spiCarDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the direction value at the same position as the description shown. For
                // example, position 1 gives directionList.get(1).
                carDirection = directionList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The piles are optional as a pair. If both are empty, the handler goes on with
                // empty strings. If exactly one is filled, a toast is shown and the handler stops.
                String pile1 = etPile1.getText().toString().trim();
                String pile2 = etPile2.getText().toString().trim();
                if (TextUtils.isEmpty(pile1) && !TextUtils.isEmpty(pile2)){
                    ToastUtils.showShortToast(R.string.toast_start_pile);
                    return;
                }
                if (!TextUtils.isEmpty(pile1) && TextUtils.isEmpty(pile2)){
                    ToastUtils.showShortToast(R.string.toast_end_pile);
                    return;
                }
                // The valid range comes from the first and last pile of the selected road. The
                // first character of each pile number is dropped and the rest is parsed, so "X120"
                // gives 120. With one pile, both bounds are the same. With no piles, both bounds
                // are 0 and no pile number is set.
                List<PileInfo> roadPileWay = PileInfoHelper.queryPileListByRoadUID(mRoadUID);
                // Reset before the loop so that values from a previously selected road do not
                // carry into this check.
                mPileNo = mFinals = null;
                mFirstPileStr = mFinalPileStr = 0;
                for (int i = 0; i < roadPileWay.size(); i++) {
                    if (i == 0){
                        mPileNo = roadPileWay.get(i).getPileNo();
                        String firstPile = mPileNo.substring(1);
                        mFirstPileStr = Integer.valueOf(firstPile);
                    }
                    if (i == roadPileWay.size()-1){
                        mFinals = roadPileWay.get(i).getPileNo();
                        String finalPile = mFinals.substring(1);
                        mFinalPileStr = Integer.valueOf(finalPile);
                    }
                }

                // Both inputs must lie within the first and last pile, bounds included, and the
                // end must be strictly greater than the start. For a road from X10 to X95, 20 and
                // 50 pass. 50 and 20, or 30 and 30, are rejected with the end-pile toast. 5 or 100
                // gives the range toast.
                if (!TextUtils.isEmpty(pile1) && !TextUtils.isEmpty(pile2)){
                    if (Integer.parseInt(pile1) > mFinalPileStr ||Integer.parseInt(pile1) < mFirstPileStr)
                    {
                        ToastUtils.showShortToast("桩号最大为 " + mPileNo + " 到 " +mFinals);
                        return;
                    }

                    if (Integer.parseInt(pile2) > mFinalPileStr ||Integer.parseInt(pile2) < mFirstPileStr)
                    {
                        ToastUtils.showShortToast("桩号最大为 " + mPileNo + " 到 " +mFinals);
                        return;
                    }
                    if (Integer.parseInt(pile2) < Integer.parseInt(pile1) || Integer.parseInt(pile2) == Integer.parseInt(pile1)){
                        ToastUtils.showShortToast(R.string.toast_end_big_pile);
                        return;
                    }
                }
                // Reached only after validation passes. Nothing here dismisses the dialog, so it
                // stays open.
                listener.onOkClick(mRoadUID, carType, carDirection, pile1, pile2);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * A null argument is ignored, which leaves any earlier listener in place.
     */
    public void setOnSearchCarTypeListener(OnSearchCarTypeListener listener) {
        if (listener != null){
            this.listener = listener;
        }
    }


    /**
     * Receives the dialog's result. pileStr and pileEnd are either both empty, or both filled and
     * already checked against the road's pile range.
     */
    public interface OnSearchCarTypeListener {
        /**
         * 提交按钮点击事件
         * @param roadUID 路段uid
         * @param type 车型类别
         * @param direction 车辆方向id
         * @param pileStr 车桩号
         * @param pileEnd 车桩号
         */
        void onOkClick(String roadUID, int type, int direction, String pileStr, String pileEnd);
    }
}
