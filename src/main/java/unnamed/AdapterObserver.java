/*
 * Forwards data-set change and invalidation events to an ObservableAdapter, setting its hasData
 * flag before calling its matching notify method.
 */
package unnamed;

import android.database.DataSetObserver;

public final class AdapterObserver extends DataSetObserver {
	public final ObservableAdapter adapter;

	public AdapterObserver(ObservableAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onChanged() {
		adapter.hasData = true;
		adapter.notifyDataSetChanged();
	}
	@Override
	public final void onInvalidated() {
		adapter.hasData = false;
		adapter.notifyDataSetInvalidated();
	}
}
