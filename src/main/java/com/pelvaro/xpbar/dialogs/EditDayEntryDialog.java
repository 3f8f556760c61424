/*
 * Dialog for editing a goal's recorded amount on one day, with the option to switch to another
 * day. The arguments give the goal and a "time" in milliseconds. onCreate resolves the entry for
 * that day, either an existing one or a new one, and onCreateView binds the views and fills in the
 * date label and inputs. Submitting parses either a plain amount or hours and minutes, writes the
 * value into the entry, saves it and calls finish on the listener. Picking a new date through the
 * picker rebinds the dialog to that day's entry and reports it through onDateSubmit.
 */
package com.pelvaro.xpbar.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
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
import com.pelvaro.xpbar.models.AmountEntry;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.utils.TimeUtils;
import com.pelvaro.xpbar.utils.Utils;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements DateInterface so the date picker can call dateSet on this dialog.
 */
public class EditDayEntryDialog extends DialogFragment implements DatePickerFragment.DateInterface{

    private Goal goal;
    /**
     * The day currently being edited; the label text and editingEntry always follow it.
     */
    private Date currentDate;
    /**
     * Entry for currentDate. It may be a new, unsaved AmountEntry until a submit saves it.
     */
    private AmountEntry editingEntry;

    @InjectView(R.id.dateSelect) AFGTextView dateSelect;
    @InjectView(R.id.entryAmount) EditText entryAmount;
    @InjectView(R.id.hrInput) EditText hrInput;
    @InjectView(R.id.minuteInput) EditText minInput;
    @InjectView(R.id.timeInput) RelativeLayout timeInput;

    /**
     * Must be set through setInterface before a submit or a date change, because both call it
     * without a null check.
     */
    private EditDayEntrySubmitListener submitListener;

    public EditDayEntryDialog(){}

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.goal = Utils.getGoalFromBundle(this.getArguments());
        // "time" is read as epoch milliseconds; if the key is missing, getLong returns 0.
        this.currentDate = new Date(this.getArguments().getLong("time"));
        // The entry is resolved here, before onCreateView needs it to fill the inputs.
        this._changeAmountEntry(currentDate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_edit_entry,container);
        ButterKnife.inject(this,view);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackgroundColor(getResources().getColor(android.R.color.transparent));
        this._setupInputs();
        this._setupEntryAmount();
        this._setupCurrentDate();
        return view;
    }

    private void _setupCurrentDate(){
        // "M/d" has no padding or year, so March 5 shows as "3/5".
        SpannableString content = new SpannableString(new SimpleDateFormat("M/d").format(currentDate));
        // The underline marks the date as tappable.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

        dateSelect.setText(content);
    }

    private void _setupEntryAmount(){
        // Amount goals show the raw number, and time goals split the stored value into hours and
        // minutes.
        if(goal.isAmountType()){
            this.entryAmount.setText(Long.toString(editingEntry.getAmountEntered()));
        } else {
            this.hrInput.setText(editingEntry.getHoursCompleted());
            this.minInput.setText(editingEntry.getMinutesCompleted());
        }
    }

    private void _setupInputs(){
        // Only one of the two input groups is made visible, chosen by the goal type.
        if(goal.isAmountType()){
            entryAmount.setVisibility(View.VISIBLE);
        } else {
            timeInput.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.submitEditEntry)
    void _setupEntrySubmit(){
        long newEntryAmount;
        if(goal.isAmountType()){
            String ent = entryAmount.getText().toString();
            if(!ent.isEmpty()){
                newEntryAmount = Long.parseLong(ent);
            } else {
                Toast.makeText(this.getActivity(),"Please Enter an amount",Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            String mInput = this.minInput.getText().toString();
            String hInput = this.hrInput.getText().toString();
            // Both time fields empty is rejected, but a single empty field counts as zero.
            if(mInput.isEmpty() && hInput.isEmpty()){
                Toast.makeText(this.getActivity(),"Please Enter an time",Toast.LENGTH_SHORT).show();
                return;
            }

            long mLong = mInput.isEmpty() ? 0 : Long.parseLong(mInput);
            long hLong = hInput.isEmpty() ? 0 : Long.parseLong(hInput);

            // Hours and minutes become milliseconds, so 1 h 30 min gives 3,600,000 + 30 × 60,000 =
            // 5,400,000.
            newEntryAmount = hLong * 3600000 + mLong * 60000;
        }
        // Passes the new amount together with the entry's current amount as the previous value.
        editingEntry.changeAmountEntered(newEntryAmount,editingEntry.getAmountEntered());
        // Saving comes before finish, so the listener sees the stored value.
        editingEntry.save();
        submitListener.finish();
        this.dismiss();
    }

    @OnClick(R.id.dateSelect)
    void _setupDateChange(){
        DatePickerFragment dateFragment = new DatePickerFragment(true);
        // Registers this dialog so the picker's dateSet call comes back here.
        dateFragment.setInterface(this);
        dateFragment.show(this.getActivity().getSupportFragmentManager(), "datePicker");
    }

    /*
    * Changes the Goal Amount Entry of the Edit Entry Dialog
    * param date - date we are changing to when we need to see the input.
    * date would change when we change to a different day;
    * returns void
    * **/
    private void _changeAmountEntry(Date date){
        // Cleared first so the entry of an earlier day cannot carry over. If several entries share
        // the day, the last one in the list wins.
        editingEntry = null;
        for(AmountEntry entry : goal.getEntries()){
            if(TimeUtils.sameDay(date,entry.getInputDate())){
                editingEntry = entry;
            }
        }

        if(editingEntry == null){
            // No entry for that day yet, so a new one is made for the goal and date. It is only
            // saved if the user submits.
            this.editingEntry = new AmountEntry(goal,date);
        }
    }

    @Override
    public void dateSet(Date date) {
        this._setEntryForDate(date);
        // editingEntry has already been rebound to the chosen day when the listener receives it.
        submitListener.onDateSubmit(editingEntry);
    }

    private void _setEntryForDate(Date date){
        // The entry is switched before the label and inputs refresh, because _setupEntryAmount
        // reads editingEntry.
        this._changeAmountEntry(date);
        this.currentDate = date;
        this._setupCurrentDate();
        this._setupEntryAmount();
    }

    /********************* Interface methods **********************/

    public void setInterface(EditDayEntrySubmitListener anInterface){
        submitListener = anInterface;
    }

    public interface EditDayEntrySubmitListener{
        public void onDateSubmit(AmountEntry newEntry);
        public void finish();
    }
}
