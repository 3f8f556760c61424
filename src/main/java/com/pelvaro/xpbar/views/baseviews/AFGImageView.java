/*
 * A clickable image view that, when its XML marks it selectable, flips between two drawables named
 * in its attributes and reports each flip to a bound callback. The constructor reads the
 * attributes once, turns the drawable names into resource ids and installs the click handler. The
 * callback must be bound through bindListener or bindInterface before the first click or
 * toggleActiveClick call. isActive is the state shared by the click handler, toggleActive and the
 * query method.
 */
package com.pelvaro.xpbar.views.baseviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pelvaro.xpbar.R;

public class AFGImageView extends ImageView
{
   private Context context;
   private boolean selectable;
   private String activeImageName;
   private String inactiveImageName;
   
   private boolean isActive;
   
   /**
    * Resource ids looked up from the drawable names. They stay 0 when the view is not selectable,
    * and getIdentifier also gives 0 for a name with no matching drawable.
    */
   private int activeImage;
   private int inactiveImage;

   private AFGImageInterface imageInterface;

   public AFGImageView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      this.context = context;
      
      /*
       * Gathers Array of Attributes
       */
      TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.AFGImageView);
      final int N = attrArray.getIndexCount();
      
      for (int i = 0; i < N; ++i)
      {
         int attr = attrArray.getIndex(i);
         // Attributes not set in XML are never visited, so their fields keep false or null.
         switch (attr)
         {
            case R.styleable.AFGImageView_selectable:
               selectable = attrArray.getBoolean(attr, false);
               break;
            case R.styleable.AFGImageView_inactiveImage:
               inactiveImageName = attrArray.getString(attr);
               break;
            case R.styleable.AFGImageView_activeImage:
               activeImageName = attrArray.getString(attr);
               break;
         }
      }
      attrArray.recycle();
      
      // A view that is not selectable gets no looked-up drawables and no click listener.
      if (selectable)
      {
         _createImageResources();
         setOnClickListener(new OnClickListener()
         {
            
            @Override
            public void onClick(View v)
            {
               // The flag is flipped first, so the callback choice and the image swap both follow
               // the new value.
               if (isActive)
               {
                  isActive = false;
                  // getId() is this view's layout id, which lets one callback tell several image
                  // views apart.
                  imageInterface.deactivate(getId());
               }
               else
               {
                  isActive = true;
                  imageInterface.activate(getId());
               }
               _toggleImage();
            }
         });
      }
   }
   
   /**
    * Sets the same callback field as bindInterface.
    */
   public void bindListener(AFGImageInterface inter)
   {   
      this.imageInterface = inter;
   }
   
   private void _createImageResources()
   {
      activeImage = getResources().getIdentifier(activeImageName, "drawable", context.getPackageName());
      inactiveImage = getResources().getIdentifier(inactiveImageName, "drawable", context.getPackageName());
   }
   
   private void _toggleImage()
   {
      setImageResource(isActive ? activeImage : inactiveImage);
   }
   
   /**
    * Sets the state and the image without notifying the callback, unlike a click or
    * toggleActiveClick.
    */
   public void toggleActive(boolean active)
   {
      isActive = active;
      setImageResource(isActive ? activeImage : inactiveImage);
   }
   
   public boolean isActive()
   {
      return isActive;
   }
   
   public void bindInterface(AFGImageInterface imageInterface)
   {
      this.imageInterface = imageInterface;
   }
   
   /**
    * Does what a click does but with a chosen target state: it updates the image first, then calls
    * activate or deactivate with this view's id.
    */
   public void toggleActiveClick(boolean active)
   {
      toggleActive(active);
      if (active)
         imageInterface.activate(getId());
      else
         imageInterface.deactivate(getId());
   }
   
   public interface AFGImageInterface
   {
      void activate(int imageId);
      void deactivate(int imageId);
   }

}
