/*
 * Creates a LayoutInflater from a given context through LayoutInflater.from, and the feed adapter
 * inflates each new row with it.
 */
package chat.ui.recycler.adapter;

import android.content.Context;
import android.view.LayoutInflater;

public class LayoutInflaterProvider {

    public LayoutInflater createInflater(Context context){
        return LayoutInflater.from(context);
    }

}
