// The name some of the app's files give to RxPermissions (its stand-in is com.tbruyelle.rxpermissions2.RxPermissions):
// one class, this name pointed at it.
package lib.permissions.rx

typealias PermissionRequester = com.tbruyelle.rxpermissions2.RxPermissions
