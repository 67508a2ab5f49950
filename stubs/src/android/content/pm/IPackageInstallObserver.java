// Stand-in for the hidden platform interface android.content.pm.IPackageInstallObserver, which
// SDK 35 does not hold: the install-finished callback that PackageManager.installPackage takes.
package android.content.pm;

import android.os.RemoteException;

public interface IPackageInstallObserver {
    void packageInstalled(String packageName, int returnCode) throws RemoteException;

    abstract class Stub implements IPackageInstallObserver {
    }
}
