// Stand-in for the push SDK's action callback: state 0 means done.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
