/*
 * Checks that firstLogin returns the channel count the player reports after logging in, and -1
 * when the address is empty.
 */
package com.TormeNo;

import static org.junit.Assert.assertEquals;

import com.TormeNo.videoView.VideoCanvas;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class VideoCanvasTest extends AppTest {

	@Test
	public void firstLoginReturnsTheDevicesChannelCountOrMinusOne() {
		VideoCanvas tile = new VideoCanvas(100, 100, RuntimeEnvironment.getApplication());
		tile.newPlayerCore(4);
		tile.initPrepare("Gate", "127.0.0.1", 34567, "admin", "pw", 0);
		tile.player.MaxChannel = 8; // what the device reports
		assertEquals(8, tile.firstLogin());

		tile.initPrepare("None", "", 0, "", "", 0);
		// The stub's Login leaves LoginState alone for an empty address, so the 10 from the first
		// login is cleared here.
		tile.player.LoginState = 0;
		assertEquals(-1, tile.firstLogin());
	}
}
