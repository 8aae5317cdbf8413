// Stand-in for AndroidX cursoradapter's CursorAdapter as its data-set observer reaches it: the
// library keeps the data-valid flag (mDataValid) protected, so this adapter's flag is public.
package unnamed;

import android.widget.BaseAdapter;

public abstract class ObservableAdapter extends BaseAdapter {
    public boolean hasData;
}
