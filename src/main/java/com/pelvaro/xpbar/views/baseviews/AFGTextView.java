/*
 * A text view that picks its typeface from seven injected fonts by an integer XML attribute, with
 * optional underlining, plus a helper that turns the text into a tap target that opens a time
 * picker. The attribute constructor injects the fonts from the application graph and only then
 * reads the attributes, because choosing a font dereferences the injected fields. The fonts are
 * held as Lazy values, so only the selected one is resolved.
 */
package com.pelvaro.xpbar.views.baseviews;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.RaiseTheBarApplication;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Named;

public class AFGTextView extends TextView
{

   @Inject
   @Named("caviar_dreams")
   Lazy<Typeface> caviar;

   @Inject
   @Named("champ")
   Lazy<Typeface> champ;

   @Inject
   @Named("cibreo")
   Lazy<Typeface> cibreo;

   @Inject
   @Named("cicle")
   Lazy<Typeface> cicle;

   @Inject
   @Named("neord")
   Lazy<Typeface> neord;

   @Inject
   @Named("ostrich")
   Lazy<Typeface> ostrich;

   @Inject
   @Named("ministry")
   Lazy<Typeface> ministry;

   /**
    * These values must match the integers the font attribute takes in XML. setFont ignores any
    * other value and leaves the default typeface in place.
    */
   private static final int FONT_CAVIAR = 1;
   private static final int FONT_CHAMP = 2;
   private static final int FONT_CIBREO = 3;
   private static final int FONT_CICLE = 4;
   private static final int FONT_NEORD = 5;
   private static final int FONT_OSTRICH = 6;
   private static final int FONT_MINISTRY = 7;

   private Context context;
   
   /**
    * No injection or attribute reading happens here, so the font fields stay null and the default
    * typeface and paint remain.
    */
   public AFGTextView(Context context)
   {
      super(context);
   }

   public AFGTextView(Context context, AttributeSet attrs)
   {
      super(context, attrs);

      this.context = context;

      // Must come before _init, because setFont calls get() on the injected fields.
      RaiseTheBarApplication.getApplicationGraph().inject(this);

      _init(attrs);
   }

   private void _init(AttributeSet attrs)
   {
      /*
       * Gathers Array of Attributes
       */
      TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.AFGTextView);

      // The font defaults to caviar when absent.
      int font = attrArray.getInt(R.styleable.AFGTextView_font, FONT_CAVIAR);
      setFont(font);

      // When the attribute is absent there is no underline. The flag is OR-ed in so the existing
      // paint flags are kept.
      boolean underlined = attrArray.getBoolean(R.styleable.AFGTextView_underlined, false);
      if (underlined)
         setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

      attrArray.recycle();
   }

   private void setFont(int font)
   {
      switch (font)
      {
         case FONT_CAVIAR:
            setTypeface(caviar.get());
            break;
         case FONT_CHAMP:
            setTypeface(champ.get());
            break;
         case FONT_CIBREO:
            setTypeface(cibreo.get());
            break;
         case FONT_CICLE:
            setTypeface(cicle.get());
            break;
         case FONT_OSTRICH:
            setTypeface(ostrich.get());
            break;
         case FONT_NEORD:
            setTypeface(neord.get());
            break;
         case FONT_MINISTRY:
            setTypeface(ministry.get());
            break;
      }
   }

   public void setTimeText(final TimePickerDialog.OnTimeSetListener listener, final CurrentDateProvider provider)
   {
      // Always underlines, whatever the underlined attribute says.
      setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
      setOnClickListener(new OnClickListener()
      {

         @Override
         public void onClick(View v)
         {

            // The provider is read on each tap, so the dialog opens at the time it reports at that
            // moment; false selects the 12-hour picker.
            TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), listener, provider.getHours(), provider.getMinutes(), false);
            timePickerDialog.show();
         }
      });
   }

   public interface CurrentDateProvider
   {
      public int getHours();

      public int getMinutes();
   }
}
