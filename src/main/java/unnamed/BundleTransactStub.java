/*
 * Handles binder transaction code 2 by reading a typed Bundle, checking the parcel was fully read
 * and passing the Bundle to handleBundle; other codes return false.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class BundleTransactStub extends BaseStub {
	public BundleTransactStub(String desc) { super(desc); }

	@Override public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
		switch (code) {
		case 2: {
			Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
			Bundle bundle = (Bundle) ParcelUtils.readTyped(data, creator);
			ParcelUtils.checkFullyRead(data);
			handleBundle(bundle);
			return true;
		}
		}
		return false;
	}

	public abstract void handleBundle(Bundle bundle);
}
