/*
 * Shows a list of item groups and reports which row the user confirmed. Each row has a radio
 * button, the group name and its members joined by arrow images. Tapping a row only moves
 * selectedIndex and redraws the list. Yes reports that index, while back and no report -1. The
 * reported flag links onClick with onStop: a close that no button reported still yields one -1,
 * and a button report is not followed by a second report.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.my.bizcard.R;
import com.my.bizcard.item.ItemGroup;

import java.util.List;

/**
 * 결제방법 선택 dialog
 */
public class SelectionDialog extends Dialog implements View.OnClickListener {

    /**
     * This is the row index currently checked. A value outside the list's range leaves every radio
     * button unchecked.
     */
    private int selectedIndex;
    private SelectionListener listener;
    /**
     * This is true between a button report in onClick and the following onStop, which then skips
     * its own -1 report.
     */
    private boolean reported;


    /**
     * Only code in this package can create the dialog, and it is shown at the end of construction.
     */
    SelectionDialog(final Context context, List<ItemGroup> items, int selectedIndex) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_checkbudget_payment);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        super.setCanceledOnTouchOutside(false);

        ImageView back = findViewById(R.id.iv_back);
        Button noBtn = findViewById(R.id.btn_no);
        Button yesBtn = findViewById(R.id.btn_yes);
        ListView listView = findViewById(R.id.listview);

        this.selectedIndex = selectedIndex;

        listView.setAdapter(new PaymentItemAdapter(context, items));

        back.setOnClickListener(this);
        noBtn.setOnClickListener(this);
        yesBtn.setOnClickListener(this);

        show();
    }


    void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // With no listener, yes neither reports nor closes the dialog.
                case R.id.btn_yes:
                    if (listener != null) listener.onPaymentSelected(selectedIndex);
                    else return;
                    break;
                case R.id.iv_back:
                case R.id.btn_no:
                    if (listener != null) listener.onPaymentSelected(-1);
                    break;
                default: return;
            }
            // The flag is set before dismiss() so that onStop, reached through dismiss, does not
            // add a -1 after the button has already reported.
            reported = true;
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dismiss() also leads here. A close that was not already reported from a button ends with a
     * -1 report.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (listener != null && !reported) listener.onPaymentSelected(-1);
        // The flag is reset so a later showing of the same dialog reports again.
        reported = false;
    }


    private class PaymentItemAdapter extends BaseAdapter {
        private Context context;
        private List<ItemGroup> items;

        private PaymentItemAdapter(Context context, List<ItemGroup> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            // Recycled rows are reused, and the member container is cleared below so old members
            // do not pile up.
            if (view == null) view = View.inflate(context, R.layout.erp_payment_item, null);
            ItemGroup parent = items.get(position);

            LinearLayout lLparent = view.findViewById(R.id.ll_parent);
            RadioButton radioButton = view.findViewById(R.id.radio_button);

            TextView pdNmView = view.findViewById(R.id.tv_erp_apline_nm);
            FlexboxLayout memNmView_LayOut = view.findViewById(R.id.fl_erp_user_nm);


            pdNmView.setText(parent.getName());

            if (memNmView_LayOut.getChildCount() > 0) {//카드 데이터 재설정을 위한 초기화
                memNmView_LayOut.removeAllViews();
            }


            radioButton.setChecked(position == selectedIndex);

            // The position is kept in the tag so the shared click handler knows which row was
            // tapped.
            lLparent.setTag(position);
            lLparent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedIndex = (int) view.getTag();
                    // Redrawing rebinds every visible row, which moves the check mark to the
                    // tapped row.
                    notifyDataSetChanged();
                }
            });

            for (int index = 0; index < parent.getMembers().length; index++) {
                int position_lm = memNmView_LayOut.getChildCount();

                TextView memNmView = new TextView(context);
                ViewGroup.LayoutParams memLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                memNmView.setLayoutParams(memLayoutParams);
                // Member names use 11sp text, while the arrow margins below are in pixels.
                memNmView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                memNmView.setTextColor(Color.parseColor("#a4a4a4"));

                ImageView memberArrow = new ImageView(context);
                FlexboxLayout.LayoutParams arrowFlowlayLP = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                arrowFlowlayLP.setMargins(10,7,10,0);
                memberArrow.setLayoutParams(arrowFlowlayLP);
                memberArrow.setImageResource(R.drawable.list_small_arrow);

                // The container is empty only for the first member, so an arrow goes in front of
                // every member after it. For example, members A, B, C give A > B > C.
                if (position_lm > 0 && index != parent.getMembers().length) { //멤버가 추가되고 '>' 그림을 넣기 위한 조건문 start~end
                    memNmView_LayOut.addView(memberArrow);
                }

                memNmView.setText(parent.getMembers()[index]);
                memNmView_LayOut.addView(memNmView);
            }

            return view;
        }
    }

    public interface SelectionListener{
        void onPaymentSelected(int index);
    }
}
