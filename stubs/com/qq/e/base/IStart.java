// Stand-in for the host SDK's marker interface com.qq.e.base.IStart (the main game activity wears it);
// the game activity is an in-app activity too.
package com.qq.e.base;

public interface IStart extends IInApp {
}
