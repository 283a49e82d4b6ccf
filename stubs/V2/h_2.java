// Stand-in for Play services' base binder stub: a Binder that is its own IInterface.
package V2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class h_2 extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
