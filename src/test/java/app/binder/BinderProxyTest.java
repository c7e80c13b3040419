/*
 * Checks a BinderProxy subclass against a local Binder in the same process: the proxy writes the
 * interface token and an int, transacts, and reads the reply, while the service checks the token
 * and answers with either the doubled value or a written exception. The test expects a normal
 * reply to come back as the return value and a remote IllegalArgumentException to be rethrown to
 * the caller with its message intact.
 */
package app.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderProxyTest {

    static final String DESCRIPTOR = "app.binder.IDoubler";

    /** The remote side: checks the token, doubles the int, refuses a negative one. */
    static class DoublerService extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // The token that newTokenParcel wrote comes first in the parcel, so it must be checked
            // before readInt; a different descriptor makes this throw instead of doubling.
            data.enforceInterface(DESCRIPTOR);
            int value = data.readInt();
            if (value < 0) {
                // The exception header takes the place of the value, so a negative input writes no
                // int at all.
                reply.writeException(new IllegalArgumentException("negative: " + value));
            } else {
                reply.writeNoException();
                reply.writeInt(2 * value);
            }
            return true;
        }
    }

    static class DoublerProxy extends BinderProxy {
        DoublerProxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        int twice(int value) throws RemoteException {
            Parcel data = newTokenParcel();
            data.writeInt(value);
            Parcel reply = transact(IBinder.FIRST_CALL_TRANSACTION, data);
            try {
                return reply.readInt();
            } finally {
                // The caller owns the reply parcel that transact returns, and it is recycled even
                // when readInt throws.
                reply.recycle();
            }
        }
    }

    @Test
    public void callReturnsTheReplyAndThrowsTheRemoteException() throws RemoteException {
        DoublerProxy proxy = new DoublerProxy(new DoublerService());

        assertEquals(42, proxy.twice(21));
        // -3 fails the value < 0 check, so the service's exception, with its message, is what
        // reaches the caller.
        IllegalArgumentException thrown = assertThrows(IllegalArgumentException.class, () -> proxy.twice(-3));
        assertEquals("negative: -3", thrown.getMessage());
    }
}
