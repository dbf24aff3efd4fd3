// Stand-in for the build config of the Flutter module "upime_sdk_module" (the whiteboard, a Flutter/Dart
// module that can't be had): its presence is how FlutterModule.MODULE picks UpimeSDKModule.
package cn.briretix.upime_sdk_module;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "cn.briretix.upime_sdk_module";
}
