/*
 * Activity that adds nothing to Capacitor's BridgeActivity, inheriting its web-view bridge
 * behavior unchanged.
 */
package kz.brivanix.app;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
