/*
 * An empty class with no fields or methods.
 */
package com.selnemex.vaibhavgems.Adapter;

public class MyAccountAdpter  {
}
