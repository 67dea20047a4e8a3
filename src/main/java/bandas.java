/*
 * Draws an interactive semiconductor band picture with Processing: 27 lower-band carriers jitter
 * around fixed sites, and a slider adds energy to all of them. A lower carrier whose energy passes
 * 2.5 becomes a hole, and each such change raises occupiedCount, which decides how many upper-band
 * sites are drawn. The screen also holds a six-image portrait gallery with next and back buttons,
 * plus menu buttons that open full-screen credits or instructions pages. The mouse handlers only
 * change the shared fields (screenMode, motherIndex, sliderX, veraTimer), and draw reads them
 * again every frame.
 */
import processing.core.PApplet;
import processing.core.PImage;

public class bandas extends PApplet {

	PImage[] instructImages = new PImage[3];
	PImage heyYouImage;
	PImage[] creditImages = new PImage[3];
	PImage happiestDayImage;
	PImage backgnd;
	PImage bandsImage;
	PImage bandsMask;
	PImage wallImage;
	PImage electronImage, holeImage;
	PImage[] motherImages = new PImage[6];
	int motherIndex = 0;
	PImage portraitFrame;
	PImage[] sliderImages = new PImage[3];
	boolean sliderDragging = false;
	PImage[] nextButtonImages = new PImage[3];
	PImage[] backButtonImages = new PImage[3];
	/**
	 * Hover alpha for each overlay: index 0 for the portrait buttons, 1 for instructions, 2 for
	 * credits; it steps by 15 and is kept within 0..255.
	 */
	int[] tintOffsets = new int[3];
	float ratio;
	/**
	 * Three rows of nine sites each, so index i, i+9 and i+18 are the same column in successive
	 * rows.
	 */
	chargeCarriers[] upperSites = new chargeCarriers[27];
	chargeCarriers[] lowerSites = new chargeCarriers[27];
	/**
	 * Starts at -1 so no upper site is drawn until the first lower carrier turns into a hole.
	 */
	int occupiedCount = -1;
	/**
	 * Pixel length of the slider fill; mouseDragged only sets it from 1 to 188.
	 */
	float sliderX = 0;
	int switchIndex;
	int screenMode = 0; // 0 - bands, 1 - credits, 2 - instructions
	boolean stop = false;
	/**
	 * Counts clicks in the bottom 10-pixel strip; the overlay shows only at count 11, and
	 * drawBands resets the count at 12.
	 */
	int veraTimer = 0;
	PImage vera; 

	public void setup() {
		size(800, 600);
		backgnd = loadImage("back.jpg");
		bandsImage = loadImage("bands.png");
		bandsMask = loadImage("bands_mask.png");
		for (int i = 0; i < creditImages.length; i++) {
			creditImages[i] = loadImage("credit" + i + ".png");
		}
		for (int i = 0; i < instructImages.length; i++) {
			instructImages[i] = loadImage("instru" + i + ".png");

		}
		heyYouImage = loadImage("hey_you.png");
		portraitFrame = loadImage("brick2.png");
		for (int i = 0; i < motherImages.length; i++) {
			motherImages[i] = loadImage("mother" + i + ".png");
		}
		happiestDayImage = loadImage("happiest_day.png");
		nextButtonImages[0] = loadImage("next0.png");
		nextButtonImages[1] = loadImage("next1.png");
		nextButtonImages[2] = loadImage("next2.png");
		backButtonImages[0] = loadImage("back0.png");
		backButtonImages[1] = loadImage("back1.png");
		backButtonImages[2] = loadImage("back2.png");
		sliderImages[0] = loadImage("brick3.png");
		sliderImages[1] = loadImage("colored_brick3.png");
		sliderImages[2] = loadImage("round_brick3.png");
		electronImage = loadImage("eletron.png");
		holeImage = loadImage("hole.png");
		// Lower rows sit at y 360, 382 and 404 with a random base energy of 0.1 to 2.0; upper rows
		// mirror them at 240, 218 and 196 with zero energy.
		for (int i = 0; i < 9; i++) {
			lowerSites[i] = new chargeCarriers(143 + i * 22, 360, random(0.1f, 2.0f), -1);
			lowerSites[i + 9] = new chargeCarriers(143 + i * 22, 382, random(0.1f, 2.0f), -1);
			lowerSites[i + 18] = new chargeCarriers(143 + i * 22, 404, random(0.1f, 2.0f), -1);
			upperSites[i] = new chargeCarriers(143 + i * 22, 240, 0, -1);
			upperSites[i + 9] = new chargeCarriers(143 + i * 22, 218, 0, -1);
			upperSites[i + 18] = new chargeCarriers(143 + i * 22, 196, 0, -1);
		}
		wallImage = loadImage("wall.png");
		vera = loadImage("vera.png");
	}

	public void draw() {
		println(veraTimer);
		println(mouseX);
		println(mouseY);
		image(bandsMask, 120, 177);
		background(backgnd);
		noStroke();
		switch (screenMode) {
		case 0:
			drawBands();
			break;
		case 1:
			image(happiestDayImage, 0, 0);
			break;
		case 2:
			image(heyYouImage, 0, 0);
			break;
		}
	}

	public void drawBands() {
		image(wallImage, 0, 80);
		image(bandsImage, 120, 177);
		// Each tinted highlight is drawn first, and the plain button is drawn over it.
		tint(255, tintOffsets[1]);
		image(instructImages[1], 10, 10);
		tint(255, tintOffsets[2]);
		image(creditImages[1], 123, 10);
		noTint();
		image(instructImages[0], 10, 10);
		image(creditImages[0], 123, 10);
		if (mouseX > 10 && mouseX < 113 && mouseY > 10 && mouseY < 32) {
			tintPlus(1);
		} else
			tintSubt(1);
		if (mouseX > 123 && mouseX < 226 && mouseY > 10 && mouseY < 32) {
			tintPlus(2);
		} else
			tintSubt(2);
		image(portraitFrame, 495, 177);
		image(motherImages[motherIndex], 495, 177);
		// This tint also applies to the next and back buttons below, so they fade in while the
		// mouse is over the portrait; noTint further down ends it.
		tint(255, tintOffsets[0]);
		if (mouseX > 495 && mouseX < 761 && mouseY > 177 && mouseY < 425) {
			tintPlus(0);
		} else
			tintSubt(0);

		// Next is hidden on the last of the six portraits, and back is hidden on the first.
		if (motherIndex < 5) {
			if (mouseX > 725 && mouseX < 747 && mouseY > 390 && mouseY < 412)
				image(nextButtonImages[1], 725, 390);
			else
				image(nextButtonImages[0], 725, 390);

		}
		if (motherIndex > 0) {
			if (mouseX > 695 && mouseX < 717 && mouseY > 390 && mouseY < 412)
				image(backButtonImages[1], 695, 390);
			else
				image(backButtonImages[0], 695, 390);
		}
		noTint();
		pushMatrix();
		translate(120, 440);
		image(sliderImages[0], 0, 0);
		// The fill width equals sliderX, and the knob sits 10 px past the end of the fill.
		image(sliderImages[1], 11, 15, sliderX, sliderImages[1].height);
		image(sliderImages[2], sliderX + 10, 10);
		popMatrix();

		for (int i = 0; i < lowerSites.length; i++) {

			ratio = lowerSites[i].energy / (lowerSites[i].energy / 100.0f + random(0.0f, 1000.0f));
			// Energy is base + sliderX/70; for example, base 1.0 with sliderX 106 gives about
			// 2.51, which is over 2.5, so that site becomes a hole.
			lowerSites[i].inTheFlesh(sliderX / 70);
			lowerSites[i].runLikeHell();
			// Upper sites 0..occupiedCount are drawn in index order, and each takes its energy
			// from the lower site with the same index.
			if (i <= occupiedCount) {
				upperSites[i].runLikeHell();
				upperSites[i].inTheFlesh(lowerSites[i].inTheFleshS());
			}
			if (lowerSites[i].inTheFleshS() > 2.5f && lowerSites[i].occupied == 0) {
				lowerSites[i].goodbyeCruelWorld();
			}
			// At exactly 2.5 neither branch fires, so the carrier keeps its current state.
			if (lowerSites[i].inTheFleshS() < 2.5f && lowerSites[i].occupied == 1) {
				lowerSites[i].goodbyeBlueSky();
			}
		}
		stop = false;
		pushMatrix();
		resetMatrix();
		// The corner icon switches to a hole while the mouse is in the bottom strip that advances
		// veraTimer.
		if (mouseY < 590) {
			image(electronImage, 0, 585, 20, 20);
		} else {
			image(holeImage, 0, 585, 20, 20);
		}

		if (veraTimer > 10 && veraTimer < 12) {
			image(vera, 0, 130, 800, 340);
		}
		if (veraTimer >= 12) {
			veraTimer = 0;
		}
		popMatrix();
	}

	/**
	 * Returns the first occupied index, or 0 when no site is occupied, the same value as when only
	 * site 0 is occupied.
	 */
	public int emptySpaces() {
		for (int i = 0; i < lowerSites.length; i++) {
			if (lowerSites[i].occupied == 1) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Offsets of ±1, ±8, ±9 and ±10 treat the array as rows of nine; it returns the first occupied
	 * neighbour with an index strictly between 0 and 26, or -1.
	 */
	public int theTrial(int i) {
		int[] adjacency = new int[8];
		adjacency[0] = (i - 10);
		adjacency[1] = (i - 9);
		adjacency[2] = (i - 8);
		adjacency[3] = (i - 1);
		adjacency[4] = (i + 1);
		adjacency[5] = (i + 8);
		adjacency[6] = (i + 9);
		adjacency[7] = (i + 10);
		for (int j = 0; j < adjacency.length; j++) {
			if (stop)
				break;
			if (adjacency[j] > 0 && adjacency[j] < 26) {
				if (lowerSites[adjacency[j]].occupied == 1) {
					return adjacency[j];
				}
			}
		}
		return -1;
	}

	public void mousePressed() {
		// The knob centre is at (138 + sliderX, 458) in screen coordinates because of the 120,440
		// translation; a press within 8 px grabs it.
		if (sqrt(sq(mouseX - 138 - sliderX) + sq(mouseY - 458)) < 8)
			sliderDragging = true;
		if (mouseX > 725 && mouseX < 747 && mouseY > 390 && mouseY < 412 && motherIndex < 5) {
			image(nextButtonImages[2], 725, 390);
			motherIndex++;
			if (motherIndex > 5)
				motherIndex = 5;
		}
		if (mouseX > 695 && mouseX < 717 && mouseY > 390 && mouseY < 412 && motherIndex > 0) {
			image(backButtonImages[2], 695, 390);
			motherIndex--;
			if (motherIndex < 0)
				motherIndex = 0;
		}
		if (mouseX > 123 && mouseX < 226 && mouseY > 10 && mouseY < 32) {
			image(creditImages[2], 123, 10);
			screenMode = 1;
		}
		// The close box is tested only while the credits screen is active.
		if (screenMode == 1) {
			if (mouseX <= 695 && mouseX >= 673 && mouseY >= 55 && mouseY <= 73) {
				screenMode = 0;
			}
		}
		if (mouseX > 10 && mouseX < 113 && mouseY > 10 && mouseY < 32) {
			image(instructImages[2], 10, 10);
			screenMode = 2;
		}
		if (mouseX <= 795 && mouseX >= 773 && mouseY >= 5 && mouseY <= 23 && screenMode == 2) {
			screenMode = 0;
		}
		if (mouseY > 590) {
			veraTimer++;
		}
	}

	public void mouseDragged() {
		// Outside 138..327 the value is not updated, so a fast drag can stop short of either end.
		if (sliderDragging == true)
			if (mouseX > 138 && mouseX < 327)
				sliderX = mouseX - 138;

	}

	public void mouseReleased() {
		if (sliderDragging == true)
			sliderDragging = false;
	}

	/**
	 * Seventeen hover frames take the alpha from 0 to 255 (17 × 15 = 255).
	 */
	public void tintPlus(int i) {
		tintOffsets[i] = tintOffsets[i] + 15;
		if (tintOffsets[i] > 255) {
			tintOffsets[i] = 255;
		}
	}

	public void tintSubt(int i) {
		tintOffsets[i] = tintOffsets[i] - 15;
		if (tintOffsets[i] < 0) {
			tintOffsets[i] = 0;
		}
	}

	/**
	 * Holds a fixed site, a jittered draw position and an energy equal to baseEnergy plus the
	 * slider offset; charge -1 draws an electron and 1 draws a hole.
	 */
	class chargeCarriers {
		float posX, posY, energy, baseEnergy;
		int charge;
		float siteX, siteY;
		int occupied = 0;

		chargeCarriers(float x, float y, float energy, int charge) {
			siteX = x;
			posX = x;
			siteY = y;
			posY = y;
			this.charge = charge;
			this.baseEnergy = energy;
			this.energy = energy;

		}

		// Jitters the carrier around its site and draws it as an electron or a hole
		public void runLikeHell() {
			// A jitter of more than 5 px on either axis snaps that axis back to the site.
			posX = siteX + random(-energy, energy);
			posY = siteY + random(-energy, energy);
			if (abs(posX - siteX) > 5)
				posX = siteX;
			if (abs(posY - siteY) > 5)
				posY = siteY;
			// CENTER mode is restored to CORNER afterward so the corner-based drawing elsewhere is
			// unaffected.
			imageMode(CENTER);
			switch (charge) {
			case -1:
				image(electronImage, posX, posY);
				break;
			case 1:
				image(holeImage, posX, posY);
				break;
			}
			imageMode(CORNER);
		}

		public float inTheFleshS() {
			return energy;
		}

		public void inTheFlesh(float offset) {
			energy = baseEnergy + offset;
		}

		public void goodbyeCruelWorld() {
			// This changes the sketch-wide counter that limits which upper sites are drawn.
			occupiedCount++;
			charge = 1;
			occupied = 1;
		}

		public void goodbyeBlueSky() {
			occupiedCount--;
			charge = -1;
			occupied = 0;
		}

		public void nobodyHomeSetter(int occupied) {
			this.occupied = occupied;
		}

		public void chargeSetter(int charge) {
			this.charge = charge;
		}
	}

	static public void main(String[] passedArgs) {
		// The sketch's class name is passed so PApplet can launch it, and any command-line
		// arguments are appended after it.
		String[] appletArgs = new String[] { "bandas" };
		if (passedArgs != null) {
			PApplet.main(concat(appletArgs, passedArgs));
		} else {
			PApplet.main(appletArgs);
		}
	}
}
