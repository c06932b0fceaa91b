package com.qq.e.base;

/**
 * Stand-in for the host SDK's marker interface: an activity that implements it takes in-app ad containers.
 */
public interface IInApp {
}
