// Stand-in for the Android_CN_OAID library (com.github.gzuliyujiang.oaid), not the real library: the
// callback an OAID request answers through.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
