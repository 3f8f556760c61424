/*
 * Lets the user create a tag from a typed name and a colour chosen in a colour-wheel dialog, then
 * saves it to the database and reports it to analytics. onCreateView inflates the layout and binds
 * the views. onActivityCreated then injects db and easyTracker from the hosting activity's graph,
 * so those two are used only from click handlers. The chosen colour is held in chosenColor until
 * closeHelp validates the input, stores the tag, tells the listener set through setListener, logs
 * the event and dismisses.
 */
package com.pelvaro.xpbar.dialogs;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.analytics.tracking.android.MapBuilder;
import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.base.AFGActivity;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.models.RTBTag;
import com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker;

import javax.inject.Inject;

import yuku.ambilwarna.AmbilWarnaDialog;

public class EditNewTagDialog extends DialogFragment {

    public static final String TAG_NAME_ERROR = "Please Enter a Name For The Tag";
    public static final String TAG_COLOR_ERROR = "Please Choose a Color";

    @Inject AFGEasyTracker easyTracker;
    @Inject DatabaseManager  db;

    @InjectView(R.id.choose_tag_color)
    Button colorChoice;

    @InjectView(R.id.tag_name)
    EditText name;

    public interface EditNewTagDialogListener {
        void onDialogFinish(DialogFragment dialog);
    }

    EditNewTagDialogListener mListener;

    /**
     * Stays zero until the picker's OK is pressed; closeHelp treats zero as no colour chosen.
     */
    private int chosenColor;

    public EditNewTagDialog(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit_new_tag, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackgroundColor(getResources().getColor(android.R.color.transparent));

        ButterKnife.inject(this, view);

        // Multiplying by zero clears the button's own colour and adding opaque white paints it
        // white, so the button starts blank until a colour is picked.
        colorChoice.getBackground().setColorFilter(new LightingColorFilter(0x000000, 0xFFFFFFFF));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AFGActivity)getActivity()).getActivityGraph().inject(this);
    }

    @OnClick(R.id.choose_tag_color)
    void chooseTagColor(){

        AmbilWarnaDialog dialog = new AmbilWarnaDialog(getActivity(), Color.BLACK, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                chosenColor = color;

                // Before Honeycomb the background is replaced by a plain colour; from Honeycomb
                // on, the drawable keeps its shape and is tinted with the same zero-multiply,
                // add-colour filter used at startup.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    colorChoice.setBackgroundColor(color);
                } else {
                    colorChoice.getBackground().setColorFilter(new LightingColorFilter(0x000000, color));
                }
            }
        });

        dialog.show();
    }

    @OnClick(R.id.closehelp)
    void closeHelp(){
        // The name is checked before the colour, so with an empty name and no colour only the name
        // message appears. mListener must be set before a valid save, or calling it throws
        // NullPointerException.
        if(name.getText().toString().equals("")){
            Toast.makeText(getActivity(), TAG_NAME_ERROR, Toast.LENGTH_SHORT).show();
        }else if(chosenColor == 0){
            Toast.makeText(getActivity(), TAG_COLOR_ERROR, Toast.LENGTH_SHORT).show();
        }else{

            RTBTag tag = new RTBTag(name.getText().toString(), chosenColor);
            db.addTag(tag);

            mListener.onDialogFinish(this);

            _recordTagEvent(tag);

            dismiss();
        }
    }

    private void _recordTagEvent(RTBTag tag) {
        easyTracker.send(MapBuilder.createEvent("Tags", "Tag Creation", String.format("%s", tag.getName()), 1L).build());
    }

    public void setListener(EditNewTagDialogListener listener) {
        mListener = listener;
    }
}
