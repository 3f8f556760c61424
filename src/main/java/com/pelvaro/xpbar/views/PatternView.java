/*
 * Shows one pattern tile: an image tinted with a single color over a background color, inside a
 * container whose background marks whether the pattern is active. build inflates view_pattern into
 * a new instance and then runs onFinishInflate, which looks up the child views and applies the
 * stored fields. bind overwrites those fields and reapplies them so an existing view can be
 * reused. initializeLayout needs the inflated children, so it must run only after inflation.
 */
package com.pelvaro.xpbar.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvaro.xpbar.R;

public class PatternView extends RelativeLayout {

	
	private ImageView patternImage;
	private RelativeLayout activePattern;
	private int imageResource;
	private int imageBackground;
	private boolean active;	
	private int patternColor;
	
	public PatternView(Context context, int imageResourceForPosition, int imageBackground, int patternColor, boolean active) {
		super(context);
		this.imageResource=imageResourceForPosition;
		this.imageBackground=imageBackground;
		this.patternColor=patternColor;
		this.active=active;
	}
	
	public void initializeLayout() {
		
		this.patternImage=(ImageView)findViewById(R.id.patt_image);
		patternImage.setImageResource(R.drawable.icon);
		
		this.activePattern=(RelativeLayout) findViewById(R.id.active_pattern);
		
		patternImage.setBackgroundColor(imageBackground);
		patternImage.setImageResource(imageResource);
		// Multiplying by zero and adding patternColor turns every pixel's RGB into patternColor
		// while keeping its alpha, so the image becomes a solid silhouette.
		patternImage.setColorFilter(
		        new LightingColorFilter(0x000000, patternColor));
		
		if (active) {
			activePattern.setBackgroundColor(getResources().getColor(R.color.Red));
		}
		else {
			activePattern.setBackgroundColor(Color.TRANSPARENT);
		}
		 
		
	}
	
	@Override
	protected void onFinishInflate() {		
		initializeLayout();
		super.onFinishInflate();
	}

	public static PatternView build(Context context, int imageResourceForPosition, int imageBackground, int patternColor, boolean active) {
		PatternView patternView=new PatternView(context, imageResourceForPosition,imageBackground, patternColor, active);				
		LayoutInflater.from(context).inflate(R.layout.view_pattern, patternView);
		// Inflating into an existing parent does not call that parent's onFinishInflate, so it is
		// invoked here to set up the children.
		patternView.onFinishInflate();
		return patternView;
	}
	
	public PatternView bind(int imageResourceForPosition, int imageBackground, int patternColor, boolean active) {
		this.imageResource=imageResourceForPosition;
		this.imageBackground=imageBackground;
		this.active=active;
		this.patternColor=patternColor;
		initializeLayout();
		return this;
	}
	
}
