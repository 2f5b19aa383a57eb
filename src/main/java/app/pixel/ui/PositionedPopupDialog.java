/*
 * Small floating dialog with two actions that reports which one was tapped, together with three
 * indices recorded when it was positioned. The constructor inflates the layout and shows or hides
 * an extra section, and onCreate installs that view. showAt sizes the card and places the window
 * beside the given image attributes. onClick passes the stored indices and a true/false choice to
 * the listener, then dismisses.
 */
package app.pixel.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.ImageAttr;

import app.listener.ChoiceListener;
import utils.ScreenUtils;

public class PositionedPopupDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private CardView card;
    private LinearLayout extraSection;
    private ChoiceListener listener;
    private boolean showExtra;
    private int groupIndex;
    private int itemIndex;
    private int slotIndex;

    public PositionedPopupDialog(Context context,int theme, boolean show) {

        super(context, theme);
        showExtra=show;
        // showExtra must be assigned before initViews, which reads it to set the extra section's
        // visibility.
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_positioned_popup,null);
        card= contentView.findViewById(R.id.card);
        extraSection=contentView.findViewById(R.id.extra_section);
        contentView.findViewById(R.id.exchange).setOnClickListener(this);
        contentView.findViewById(R.id.unselect).setOnClickListener(this);

        if(showExtra){
            extraSection.setVisibility(View.VISIBLE);
        }
        else{
            extraSection.setVisibility(View.GONE);
        }
    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }
    /**
     * Only records the indices and sizes and positions the window; it does not show the dialog, so
     * the caller shows it afterwards, and a later showAt replaces the stored indices.
     */
    public void showAt(ImageAttr attr , int groupPos, int itemPos, int slot){
        this.groupIndex =groupPos;
        this.itemIndex=itemPos;
        this.slotIndex=slot;
        int w=ScreenUtils.getScreenWidth(getContext());
        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) card.getLayoutParams();
        // The card is a quarter of the screen width wide; it is square when the extra section is
        // shown, otherwise half as tall.
        lp.width=w/4;
        if(showExtra){
            lp.height=w/4;
        }
        else{
            lp.height=w/8;
        }
        card.setLayoutParams(lp);
       Window dialogWindow = getWindow();
       WindowManager.LayoutParams lp2 = dialogWindow.getAttributes();
       dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
       dialogWindow.setGravity(Gravity.LEFT|Gravity.TOP);
       // With left|top gravity, x and y are offsets from the top-left; on a 1080px screen the
       // window starts 135+20px left of attr's left edge and 20px below its top.
       lp2.x= attr.getLeft()-w/8-20;
       lp2.y=attr.getTop()+20;
       dialogWindow.setAttributes(lp2);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exchange:
                listener.onChoice(groupIndex, itemIndex, slotIndex,true);
                dismiss();
                break;
            case R.id.unselect:
                listener.onChoice(groupIndex, itemIndex, slotIndex,false);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }
}
