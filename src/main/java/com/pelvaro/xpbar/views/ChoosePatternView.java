/*
 * Lets the user pick a pattern for a progress bar from a grid and set its background and pattern
 * colors, reporting each change through PatternChooserListener. The constructor inflates and binds
 * the layout before setupViews, which tints the two color buttons with the current colors and
 * fills the grid from the bar layout. Grid taps, the two color dialogs and the random button all
 * go through _selectPattern, _changePatternColor and _changeBackgroundColor. These update the
 * adapter, the button tint and the listener together. updateBackgroundColor refreshes the visuals
 * for a color changed elsewhere without notifying the listener.
 */
package com.pelvaro.xpbar.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.adapters.PatternGridAdapter;
import com.pelvaro.xpbar.models.BarLayout;

import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ChoosePatternView extends RelativeLayout {

    private final BarLayout barLayout;
    private PatternChooserListener patternChooserListener;
    /**
     * Each holds its open color dialog and is set back to null by that dialog's OK and cancel
     * callbacks; a non-null value blocks opening a second one.
     */
    private AmbilWarnaDialog colorDialog;
    private AmbilWarnaDialog patternColorDialog;
    private PatternGridAdapter patternGridAdapter;

    @InjectView(R.id.pattern_grid)
    GridView patternGrid;
    @InjectView(R.id.chooseBgColor)
    Button chooseBgColor;
    @InjectView(R.id.choose_pattern_color)
    Button choosePatternColor;

    public ChoosePatternView(Context context, BarLayout barLayout, PatternChooserListener patternChooserListener) {
        super(context);
        this.barLayout = barLayout;
        this.patternChooserListener = patternChooserListener;
        LayoutInflater.from(getContext()).inflate(R.layout.view_choose_pattern, this, true);
        ButterKnife.inject(this, this);
        setupViews();
    }

    private void setupViews(){
        // LightingColorFilter with multiply 0 and add color paints the button background as that
        // flat color; mutate gives this button its own drawable state so the tint does not spread
        // to other views sharing it.
        chooseBgColor.getBackground().mutate().setColorFilter(new LightingColorFilter(0, barLayout.getBackgroundColor()));
        choosePatternColor.getBackground().mutate().setColorFilter(new LightingColorFilter(0, barLayout.getProgressBarColor()));
        // The adapter gets patternStyle minus one as its starting position, e.g. style 3 marks
        // grid cell 2.
        patternGridAdapter = new PatternGridAdapter(getContext(), barLayout, barLayout.getPatternStyle() - 1);
        patternGrid.setAdapter(patternGridAdapter);
        patternGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                _selectPattern(position);
            }
        });
    }

    /**
     * Listener first, then adapter state, then a redraw so the highlighted cell follows the new
     * position.
     */
    private void _selectPattern(int position){
        patternChooserListener.patternSelected(position);
        patternGridAdapter.changeCurrentActive(position);
        patternGridAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.chooseBgColor)
    void chooseBackground(){
        // Only one background dialog at a time; repeated clicks while it is open do nothing.
        if(colorDialog == null){
            colorDialog = new AmbilWarnaDialog(getContext(), barLayout.getBackgroundColor(), new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    _changeBackgroundColor(color);
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                    colorDialog = null;
                }
            });
            colorDialog.show();
        }
    }

    /**
     * Used by the dialog's OK and by random; clearing colorDialog lets the next click open a fresh
     * dialog seeded with barLayout's background color.
     */
    private void _changeBackgroundColor(int color){
        patternGridAdapter.changeBackground(color);
        chooseBgColor.getBackground().setColorFilter(new LightingColorFilter(0, color));
        patternGridAdapter.notifyDataSetChanged();
        colorDialog = null;
        patternChooserListener.backgroundChanged(color);
    }

    @OnClick(R.id.choose_pattern_color)
    void setChoosePatternColor(){
        if(patternColorDialog == null){
            patternColorDialog = new AmbilWarnaDialog(getContext(), barLayout.getPatternColor(), new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                    patternColorDialog = null;
                }

                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    _changePatternColor(color);
                }
            });
            patternColorDialog.show();
        }
    }

    /**
     * Pattern counterpart of _changeBackgroundColor, notifying the listener before updating the
     * grid and button.
     */
    private void _changePatternColor(int color){
        patternChooserListener.patternColorChanged(color);
        patternGridAdapter.setPatternColor(color);
        patternGridAdapter.notifyDataSetChanged();
        choosePatternColor.getBackground().mutate().setColorFilter(new LightingColorFilter(0, color));
        patternColorDialog = null;
    }

    /**
     * Only the visuals change here; the listener is not called.
     */
    public void updateBackgroundColor(int backgroundColor){
        chooseBgColor.getBackground().mutate().setColorFilter(new LightingColorFilter(0, backgroundColor));
        patternGridAdapter.changeBackground(backgroundColor);
        patternGridAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.choose_random)
    public void random(){
        // Picks a position from 0 to count minus 1; nextInt throws IllegalArgumentException on a
        // count of 0. Each of the three steps calls the listener once.
        _selectPattern(new Random().nextInt(patternGridAdapter.getCount()));
        _changePatternColor(_generateColor());
        _changeBackgroundColor(_generateColor());
    }

    private int _generateColor(){
        // Alpha is fixed at 0xff so the color is opaque; each channel is drawn uniformly from 0 to
        // 255.
        Random rnd = new Random();
        int color;
        color = Color.argb(0xff, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        return color;
    }


    /**
     * Receives every choice made here: grid position, pattern color and background color, each as
     * soon as it changes.
     */
    public interface PatternChooserListener {
        public void patternSelected(int pattern);
        public void patternColorChanged(int color);
        public void backgroundChanged(int color);
    }
}
