/*
 * Small view helpers: the maximum of an int array, a loading footer in a given state, and layout
 * inflation.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltenor.xzccparent.view.LoadingFooter;

public class ViewUtils {

	/**
	 * The array must not be empty, since element 0 seeds the maximum.
	 */
	public static int maxOf(int[] array){
		int max = array[0];
		for(int i: array){
			if(i>max) max = i;
		}
		return max;
	}


	public static View createLoadingFooter(Context context, LoadingFooter.LoadingState state){
		LoadingFooter footer = new LoadingFooter(context);
		footer.setState(state);
		return footer;
	}


	public static View inflate2(Context context, int resId){
		// With no parent, the root's layout_ attributes are not turned into LayoutParams.
		return inflateWithParent(context, resId,null,false);
	}

	public static View inflateWithParent(Context context, int resId, ViewGroup parent,boolean attachToRoot){
		// An id of zero or below returns null instead of inflating anything.
		if(resId<=0) return null;
		return LayoutInflater.from(context).inflate(resId, parent,attachToRoot);
	}

}
