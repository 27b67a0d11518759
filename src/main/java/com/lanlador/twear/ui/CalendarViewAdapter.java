package com.lanlador.twear.ui;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** 
 * This class is the adapter of the calendar view pager. 
 * 
 * @param<V> type of the view  
 */  
public class CalendarViewAdapter<V extends View> extends PagerAdapter {  
  
    public static final String TAG = "CalendarViewAdapter";
  
    // Calendar views that are reused cyclically for the pages
    private V array[];  
  
    private int mChildCount = 0;  
  
    /** 
     * @param array views shown by the pager, reused in turn 
     */  
    public CalendarViewAdapter(final V[] array) {  
        // The array must not be empty, or the modulo in instantiateItem throws
        // ArithmeticException.
        this.array = array;  
    }  
  
    @Override  
    public int getCount() {  
        // Reports a practically endless page count so the pager can keep paging, while only
        // array.length views exist.
        return Integer.MAX_VALUE;
    }  
  
    @Override  
    public boolean isViewFromObject(final View arg0, final Object arg1) {  
        // Pages are matched by identity, because instantiateItem returns the view itself as the
        // key.
        return arg0 == (View) arg1;  
    }  
  
    @Override  
    public void destroyItem(final ViewGroup container, final int position,  
            final Object object) {  
        Log.e("changsha", "destroyItem　position="+position);
        ((ViewPager) container).removeView((View) container);  
    }  
      
    public V[] getAllItems() {  
        // Returns the adapter's own array, so changes to it affect the pager's pages.
        return array;  
    }  
  
    @Override  
    public void notifyDataSetChanged() {  
        mChildCount = getCount();  
        super.notifyDataSetChanged();  
    }  
      
    public void clear(ViewGroup container) {  
        for(int i=0; i< array.length; i++) {  
        	((ViewPager) container).removeView(array[i]);  
        }  
    }  
  
    /** 
     * Forces the pager to recreate every page when the data changes 
     */  
    @Override  
    public int getItemPosition(final Object object) {  
   
        return POSITION_NONE;  
    } 
  
    @Override  
    public Object instantiateItem(final ViewGroup container, final int position) {  
    	  
    	// All views are attached already: detach the one that is reused for this position
    	if(((ViewPager) container).getChildCount() == array.length) {  
    		((ViewPager) container).removeView(array[position % array.length]);  
        }  
    	Log.e("changsha", "((ViewPager) container).getChildCount()="+((ViewPager) container).getChildCount());
        Log.e("changsha", "views.length="+array.length+"position % views.length="+position % array.length);
    	((ViewPager) container).addView(array[position % array.length], 0);  
    	// Positions fold onto the views by modulo: with 3 views, position 7 shows array[1]. The
    	// view itself is the page key.
    	return array[position % array.length];  
    }   

  
}
