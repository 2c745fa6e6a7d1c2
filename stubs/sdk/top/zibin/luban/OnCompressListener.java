// Stand-in for the Luban image compression library (top.zibin.luban): progress of one compression, on the main
// thread.
package top.zibin.luban;

import java.io.File;

/**
 * 压缩回调
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
