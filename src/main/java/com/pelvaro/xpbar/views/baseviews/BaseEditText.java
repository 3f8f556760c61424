/*
 * A plain EditText subclass that only passes the XML inflation constructor through.
 */
package com.pelvaro.xpbar.views.baseviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class BaseEditText extends EditText
{
   public BaseEditText(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }
}
