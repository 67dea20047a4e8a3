/*
 * JUnit tests that start the Processing sketch in its own window, drive it with synthetic AWT
 * mouse events, then check its fields. Each test gets a fresh sketch from start and disposes it in
 * close. Changes land in the drawing thread, so click and drag wait for frames before any
 * assertion. All drags run along y 458.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import processing.core.PApplet;

public class bandasTest {

	bandas sketch;

	@Before
	public void start() {
		sketch = new bandas();
		PApplet.runSketch(new String[] { "bandas" }, sketch);
		frames(2);
	}

	@After
	public void close() {
		sketch.dispose();
		sketch.frame.dispose();
	}

	void frames(int n) {
		// A 30 second deadline makes a stalled sketch fail the test instead of hanging it.
		long end = System.currentTimeMillis() + 30000;
		int target = sketch.frameCount + n;
		while (sketch.frameCount < target) {
			assertTrue("the sketch stopped drawing", System.currentTimeMillis() < end);
			Thread.yield();
		}
	}

	void mouse(int id, int x, int y) {
		// Moves carry no button mask, while every other id reports button 1 held with a click
		// count of one.
		sketch.dispatchEvent(new MouseEvent(sketch, id, System.currentTimeMillis(),
				id == MouseEvent.MOUSE_MOVED ? 0 : MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	void click(int x, int y) {
		mouse(MouseEvent.MOUSE_PRESSED, x, y);
		mouse(MouseEvent.MOUSE_RELEASED, x, y);
		frames(2);
	}

	void drag(int x) {
		mouse(MouseEvent.MOUSE_DRAGGED, x, 458);
		frames(3);
	}

	@Test
	public void startShowsElectronsInTheLowerBand() throws Exception {
		// Requires every declared field, and each element of object-array fields, to be non-null
		// once setup has run.
		for (java.lang.reflect.Field f : bandas.class.getDeclaredFields()) {
			Object v = f.get(sketch);
			assertNotNull(f.getName(), v);
			if (v instanceof Object[])
				for (Object o : (Object[]) v)
					assertNotNull(f.getName(), o);
		}
		assertEquals(800, sketch.width);
		assertEquals(600, sketch.height);
		for (bandas.chargeCarriers c : sketch.lowerSites)
			assertEquals(-1, c.charge);
		assertEquals(-1, sketch.occupiedCount);
	}

	@Test
	public void sliderMakesHolesAndBringsThemHome() {
		mouse(MouseEvent.MOUSE_PRESSED, 138, 458);
		drag(326);
		for (bandas.chargeCarriers c : sketch.lowerSites)
			assertEquals(1, c.charge);
		assertEquals(26, sketch.occupiedCount);
		drag(200);
		int holes = 0;
		for (bandas.chargeCarriers c : sketch.lowerSites) {
			// After dragging back to x 200, a site counts as occupied exactly when its energy
			// exceeds 2.5.
			assertEquals(c.energy > 2.5f, c.occupied == 1);
			holes += c.occupied;
		}
		// occupiedCount stays one below the number of occupied sites, so -1 means none.
		assertEquals(holes, sketch.occupiedCount + 1);
		drag(139);
		assertEquals(-1, sketch.occupiedCount);
		mouse(MouseEvent.MOUSE_RELEASED, 139, 458);
		mouse(MouseEvent.MOUSE_PRESSED, 300, 458);
		drag(250);
		// The third argument is the comparison tolerance, so sliderX must equal 1 exactly.
		assertEquals(1, sketch.sliderX, 0);
	}

	@Test
	public void portraitStepsWithinSixPictures() {
		for (int i = 0; i < 6; i++)
			click(736, 401);
		assertEquals(5, sketch.motherIndex);
		for (int i = 0; i < 6; i++)
			click(706, 401);
		assertEquals(0, sketch.motherIndex);
	}

	@Test
	public void creditsOpenAndClose() {
		click(170, 20);
		assertEquals(1, sketch.screenMode);
		click(684, 64);
		assertEquals(0, sketch.screenMode);
	}

	@Test
	public void instructionsOpenAndClose() {
		click(60, 20);
		assertEquals(2, sketch.screenMode);
		click(784, 14);
		assertEquals(0, sketch.screenMode);
	}

	@Test
	public void buttonFadesInOnHover() {
		mouse(MouseEvent.MOUSE_MOVED, 60, 20);
		// Twenty frames give the tint time to reach full 255.
		frames(20);
		assertEquals(255, sketch.tintOffsets[1]);
		mouse(MouseEvent.MOUSE_MOVED, 400, 300);
		frames(20);
		assertEquals(0, sketch.tintOffsets[1]);
	}

	@Test
	public void elevenBottomClicksShowTheHiddenPicture() {
		for (int i = 0; i < 11; i++)
			click(400, 595);
		assertEquals(11, sketch.veraTimer);
		// A twelfth click resets the counter to 0.
		click(400, 595);
		assertEquals(0, sketch.veraTimer);
	}
}
