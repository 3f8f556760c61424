/*
 * Dialog that asks for a new amount for a goal, either as a plain number or as hours and minutes,
 * and sends the result to a SubmitListener. The goal and listener come from the two-argument
 * constructor. If the system re-creates the dialog without them, onCreate dismisses it and
 * onCreateView returns no view. submit checks the input, turns time input into milliseconds, sends
 * the value to the listener and closes; bad input shows a toast and leaves the dialog open.
 */
package com.pelvaro.xpbar.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.models.bars.Goal;

public class EditGoalAmountDialog extends DialogFragment {

    /**
     * Called once per successful submit, with the amount in goal units or in milliseconds.
     */
    private SubmitListener listener;
    private Goal goal;

    @InjectView(R.id.time_amount_container) RelativeLayout timeAmountContainer;
    @InjectView(R.id.enteredAmount) EditText amountEnter;
    @InjectView(R.id.hour_input) EditText hourInput;
    @InjectView(R.id.minute_input) EditText minuteInput;

    /**
     * The system re-creates the dialog after a rotation through this one, without goal or listener.
     */
    public EditGoalAmountDialog(){
    }

    /**
     * goal and listener come only from this constructor; a dialog re-created without them closes.
     */
    public EditGoalAmountDialog(Goal goal, SubmitListener listener){
        this.goal = goal;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Without a goal there is nothing to edit, so the dialog closes at once.
        if(this.goal == null){
            this.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        if(this.goal == null){
            // Returning null means no view is built and no views are bound for a dialog that has
            // already dismissed itself.
            return null;
        }
        // attachToRoot is false, so the dialog adds the view itself.
        View v = inflater.inflate(R.layout.dialog_edit_goal_amount,container,false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // Binding has to follow inflation and come before the visibility calls below, which use
        // the bound fields.
        ButterKnife.inject(this,v);
        if(this.goal.isAmountType()){
            this.amountEnter.setVisibility(View.VISIBLE);
        } else {
            this.timeAmountContainer.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @OnClick(R.id.addAmount)
    void submit(){
        // Check for valid
        try{
            if(goal.isAmountType()){
                // Empty amount input is rejected, but "0" is accepted and passed on.
                if(amountEnter.getText().toString().equals("")){
                    Toast.makeText(this.getActivity(), this.getString(R.string.invalid_amount), Toast.LENGTH_LONG).show();
                } else {
                    listener.amountChanged(Long.parseLong(amountEnter.getText().toString()));
                    this.dismiss();
                }
            } else {
                long hourAmount = 0;
                long minuteAmount = 0;
                // Check minutes and hours
                if(!this.hourInput.getText().toString().isEmpty()){
                    // Hours become milliseconds, so 2 hours gives 2 × 3,600,000 = 7,200,000.
                    hourAmount = Long.parseLong(this.hourInput.getText().toString()) * 1000 * 60 * 60;
                }

                if(!this.minuteInput.getText().toString().isEmpty()){
                    minuteAmount = Long.parseLong(this.minuteInput.getText().toString()) * 1000 * 60;
                }

                // A total of zero is rejected, which also covers input of "0" hours and "0"
                // minutes.
                if(hourAmount == 0 && minuteAmount == 0){
                    Toast.makeText(this.getActivity(),R.string.please_enter_time,Toast.LENGTH_LONG).show();
                } else {
                    listener.amountChanged(hourAmount + minuteAmount);
                    this.dismiss();
                }
            }
        } catch(NumberFormatException e){
            // Any text that Long.parseLong rejects, such as a number too large for a long, ends up
            // here, and the dialog stays open.
            Toast.makeText(this.getActivity(),"Nice Try!",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Receives the new amount from submit, in milliseconds for time goals.
     */
    public interface SubmitListener {
        public void amountChanged(long amount);
    }
}
