// Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, not served): told whether the overlay permission was granted.
package com.lzf.easyfloat.interfaces;

public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}
