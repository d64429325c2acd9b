/*
 * Draws a live wallpaper: a stretched background picture, an optional analog clock with digital
 * time and date, sparks that fall along vertical paths, and particles that rise from touches. The
 * service loads saved settings into the static ClockState through ClockPrefs and hands out a
 * ClockEngine. The engine rebuilds bitmaps, layout points and spark paths in loadBitmaps on every
 * surface change, and again when ClockState.settingsChanged is set. While the wallpaper is
 * visible, a Handler loop runs drawFrame, which draws the background, the clock, the sparks and
 * then the particles. Each spark and each particle keeps its state at the same index across
 * several parallel ArrayLists.
 */
package com.dg.flower.clock.live.wallpaper.freeapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Keeps the saved settings in step with ClockState over the service's life, and stores each engine
 * it creates in ClockState.engine so other code can reach the newest one.
 */
public class WP_Clock extends WallpaperService {

	@Override
	public void onCreate() {
		super.onCreate();
		// Settings must be loaded before the centre checks below, because those checks read the
		// loaded centre values.
		ClockPrefs.loadSettings(this);
		// A centre of zero counts as unset and is replaced by half of
		// ClockState.screenWidth/screenHeight as they stand at this point, then saved. A centre
		// placed exactly at 0 is reset the same way.
		if(ClockState.centerX == 0)
		{
			ClockState.centerX = ClockState.screenWidth/2;
			ClockPrefs.saveSettings(this);
		}
		if(ClockState.centerY == 0)
		{
			ClockState.centerY = ClockState.screenHeight/2;
			ClockPrefs.saveSettings(this);
		}
	}

	@Override
	public Engine onCreateEngine() {
		// Each call replaces ClockState.engine, so the field always points at the most recently
		// created engine.
		ClockState.engine = new ClockEngine();
		return ClockState.engine;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Settings are saved once more on shutdown, so values changed while running, such as the
		// background option, are kept.
		ClockPrefs.saveSettings(this);
	}


	/**
	 * Each engine builds its lists and fixed bitmaps in onCreate(SurfaceHolder). onSurfaceChanged
	 * then fills them through loadBitmaps, and only after that can drawFrame index them safely.
	 */
	public class ClockEngine extends Engine {

		/**
		 * Converts ClockLayout reference offsets, hand lengths and text scales into pixels;
		 * loadBitmaps sets it from the unscaled box width and the clock size setting.
		 */
		private float sizeFactor;
		/**
		 * Factor that loadBitmaps applies to every clock bitmap it scales.
		 */
		private float scale;

		private final int baseCount = 5;
		/**
		 * Number of sparks that drawPaths walks through. loadBitmaps sets it just before building
		 * that many entries in each spark list, so the loop never runs past the lists.
		 */
		private int sparkCount;

		/**
		 * The same Runnable instance is used for posting and for removeCallbacks, which is what
		 * lets a pending frame be cancelled.
		 */
		private Runnable drawRunnable = new Runnable() {
			@Override
			public void run() {
				drawFrame();
			}
		};
		/**
		 * Created with the engine, so frames run on the looper of the thread that constructed it.
		 */
		private Handler handler = new Handler();
		/**
		 * drawFrame does nothing while this is false, which also ends the self-posting loop.
		 */
		private boolean visible;
		String timeText="";
		/**
		 * One FloatPoint[] track per spark. It is indexed together with pathIndices (current
		 * step), pathMatrices and rotations (degrees).
		 */
		ArrayList paths;
		/**
		 * Current position of each touch particle. Index i matches particleFrames (frames drawn),
		 * particleLimits (frame cap for effect 1), particleMatrices and particleFlipped (drift
		 * left when true).
		 */
		ArrayList particles;
		ArrayList particleMatrices;
		ArrayList particleFrames;
		ArrayList particleLimits;
		ArrayList particleFlipped;
		/**
		 * Eight animation frames that the second touch effect cycles through, using frame % 8.
		 */
		Bitmap[] particleBitmaps;
		ArrayList pathMatrices;
		ArrayList pathIndices;
		ArrayList spareList;
		/**
		 * Scale table for touch effect 1: a particle at frame f is drawn at scale angles[f].
		 */
		float[] angles;
		Matrix tempMatrix;
		ArrayList rotations;
		/**
		 * True between ACTION_DOWN and ACTION_UP, and cleared when visibility changes; while true,
		 * drawParticles may spawn a particle on each frame.
		 */
		boolean touching = false;
		private SurfaceHolder holder;
		/**
		 * Spark bitmaps are scaled to this square size in loadBitmaps.
		 */
		int bitmapSize = 140;
		MotionEvent touchEvent;
		Bitmap dotBitmap;
		int dotWidth;
		int dotHeight;
		/**
		 * Computed once from bitmapSize when the engine is built (140 / 2 = 70); it is the
		 * rotation pivot at the centre of each spark bitmap.
		 */
		int halfSize = bitmapSize/2;
		Random random;
		Calendar calendar;
		Matrix scratchMatrix;
		/**
		 * Two spark images: spark i uses pathBitmaps[i % 2], so even-numbered sparks show the
		 * style choice and odd-numbered ones show the shape choice.
		 */
		Bitmap[] pathBitmaps;


		public ClockEngine() {
			sparkCount = 20;
		}

		/**
		 * Runs on the handler's thread once per frame and re-posts itself, so drawing continues
		 * while the engine is visible; a draw step that throws still releases the canvas.
		 */
		private void drawFrame() {
			if (visible) {
				// Reloading happens before the canvas is locked, so this frame already uses the
				// new bitmaps and layout; the flag is cleared afterwards so the reload runs once
				// per change.
				if(ClockState.settingsChanged)
				{
					loadBitmaps();
					ClockState.settingsChanged = false;
				}
				Canvas c = null;
				try {
					// lockCanvas returns null when the surface is not ready. The next call then
					// throws, the catch logs it, the finally skips the unlock and the loop is
					// still re-posted.
					c = holder.lockCanvas();
					c.save();
					// Every layer this frame is shifted by the current offsets; restore undoes the
					// shift before the canvas is posted.
					c.translate(ClockState.offsetX, ClockState.offsetY);

					// Drawing order sets the layering: the background is at the bottom, the clock
					// box, text and hands sit on it, and the sparks and touch particles are drawn
					// over everything.
					drawBackground(c);

					if(ClockState.clockVisible) {
						drawDateBox(c);
						drawDateText(c);
						drawClockHands(c);
					}
					drawPaths(c);
					drawParticles(c);

					c.restore();
				}catch(Exception e){
					Log.i("Corvin","Exception: "+e.toString());
				}finally{
					if (c != null) holder.unlockCanvasAndPost(c);
					// Removing any pending copy before posting keeps at most one frame queued, and
					// the next frame is asked for 5 ms later.
					handler.removeCallbacks(drawRunnable);
					handler.postDelayed(drawRunnable, 5);
				}
			}
		}

		/**
		 * Both layers are stretched to a rectangle 200 px larger than the screen on every side.
		 * For a 1080x1920 screen, that is (-200,-200) to (1280,2120). The pictures still cover the
		 * screen when drawFrame's translate shifts the canvas by up to 200 px.
		 */
		private void drawBackground(Canvas c)
		{
			//Draw background
			c.drawBitmap(ClockState.background,
					new Rect(
							0,
							0,
							ClockState.background.getWidth(),
							ClockState.background.getHeight()
					),
					new Rect(
							-200,
							-200,
							ClockState.screenWidth+200,
							ClockState.screenHeight+200
					),
					new Paint());

			// The flower layer uses the same destination rectangle, so it lines up exactly over
			// the background.
			if(ClockState.flowersEnabled) {
				//Draw flowers
				c.drawBitmap(ClockState.flowers,
						new Rect(
								0,
								0,
								ClockState.flowers.getWidth(),
								ClockState.flowers.getHeight()
						),
						new Rect(
								-200,
								-200,
								ClockState.screenWidth + 200,
								ClockState.screenHeight + 200
						),
						new Paint());
			}
		}

		/**
		 * Spawns particles at the last touch position while a finger is down, then draws and
		 * advances every particle. Particles are never removed here; they stay in the lists until
		 * loadBitmaps clears them.
		 */
		private void drawParticles(Canvas c) {
			if(ClockState.touchEffectEnabled) {
				if (touching) {

					// Effect 1 adds one particle every frame. Other effect types add one only when
					// nextInt(6) returns 5, which is one frame in six on average.
					try {
						if (ClockState.effectType == 1) {
							FloatPoint newPoint = new FloatPoint(touchEvent.getX(), touchEvent.getY());
							particles.add(newPoint);
							particleFrames.add(0);
							// The frame cap is a random value from 0 to 39, so a particle lives
							// between 0 and 39 frames; a cap of 0 means it is never drawn.
							particleLimits.add(random.nextInt(angles.length));
							particleMatrices.add(new Matrix());
							particleFlipped.add(random.nextBoolean());
						} else {
							int val = random.nextInt(6);
							if (val == 5) {
								FloatPoint newPoint = new FloatPoint(touchEvent.getX(), touchEvent.getY());
								particles.add(newPoint);
								particleFrames.add(0);
								particleLimits.add(random.nextInt(angles.length));
								particleMatrices.add(new Matrix());
								particleFlipped.add(random.nextBoolean());
							}
						}
					} catch (Exception e) {
					}
				}
				// Effect 1 grows each particle from scale 0 by angles[frame] and centres it by
				// shifting left and up by half the dot size times that scale. Each frame it moves
				// 20 px up and 1 px sideways. For example, a particle spawned at (500, 800) is
				// drawn at scale 0.175 on frame 10, with its point at y = 600.
				if (ClockState.effectType == 1) {
					try {
						for (int i = 0; i < particles.size(); i++) {
							// Particles that have reached their cap are skipped but stay in the
							// lists, so the loop cost grows with every touch until the next
							// loadBitmaps.
							if ((Integer) particleFrames.get(i) >= (Integer) particleLimits.get(i)) {
							} else {
								((Matrix) particleMatrices.get(i)).setScale(angles[(Integer) particleFrames.get(i)], angles[(Integer) particleFrames.get(i)]);
								((Matrix) particleMatrices.get(i)).postTranslate(((FloatPoint) particles.get(i)).x - (dotWidth / 2) * angles[((Integer) particleFrames.get(i))], ((FloatPoint) particles.get(i)).y - (dotHeight / 2) * angles[((Integer) particleFrames.get(i))]);
								c.drawBitmap(dotBitmap, (Matrix) particleMatrices.get(i), null);
								particleFrames.set(i, ((Integer) particleFrames.get(i)) + 1);
								((FloatPoint) particles.get(i)).y = ((FloatPoint) particles.get(i)).y - 20;
								if ((Boolean) particleFlipped.get(i)) {
									((FloatPoint) particles.get(i)).x = ((FloatPoint) particles.get(i)).x - 1;
								} else {
									((FloatPoint) particles.get(i)).x = ((FloatPoint) particles.get(i)).x + 1;
								}
							}
						}
					} catch (Exception e) {
						// Any failure in this pass is logged and ends the pass for this frame; the
						// remaining particles resume on the next frame.
						Log.i("Corvin","1: "+e.toString());
					}
				} else {
					// The other effects draw each particle at a fixed scale of 0.4 for 100 frames.
					// They cycle the eight sparkle frames and move 20 px up and either 2 px left
					// or 3 px right per frame.
					for (int i = 0; i < particles.size(); i++) {
						if ((Integer) particleFrames.get(i) < 100) {
							((Matrix) particleMatrices.get(i)).setScale(0.4f, 0.4f);
							((Matrix) particleMatrices.get(i)).postTranslate(((FloatPoint) particles.get(i)).x - dotWidth / 2, ((FloatPoint) particles.get(i)).y - dotHeight / 2);
							// particleBitmaps holds frames 1,2,3,4,4,3,2,1, so frame % 8 plays the
							// sparkle forward and then back every 8 frames.
							c.drawBitmap(particleBitmaps[(Integer) particleFrames.get(i) % 8], (Matrix) particleMatrices.get(i), null);
							particleFrames.set(i, ((Integer) particleFrames.get(i)) + 1);
							((FloatPoint) particles.get(i)).y = ((FloatPoint) particles.get(i)).y - 20;
							if ((Boolean) particleFlipped.get(i)) {
								((FloatPoint) particles.get(i)).x = ((FloatPoint) particles.get(i)).x - 2;
							} else {
								((FloatPoint) particles.get(i)).x = ((FloatPoint) particles.get(i)).x + 3;
							}
						}
					}
				}
			}
		}

		/**
		 * The box is centred on the clock centre at its scaled size, with its opacity taken from
		 * ClockPrefs.boxAlpha().
		 */
		private void drawDateBox(Canvas c)
		{
			//Draw date box
			Paint alpha = new Paint();
			alpha.setAlpha(ClockPrefs.boxAlpha());
			c.drawBitmap(ClockState.clockBox,
					new Rect(
							0,
							0,
							ClockState.clockBox.getWidth(),
							ClockState.clockBox.getHeight()
					),
					new Rect(
							ClockState.centerX-ClockState.clockBox.getWidth()/2,
							ClockState.centerY-ClockState.clockBox.getHeight()/2,
							ClockState.centerX+ClockState.clockBox.getWidth()/2,
							ClockState.centerY+ClockState.clockBox.getHeight()/2
					),
					alpha);
		}

		/**
		 * Draws the AM/PM marker, the digital time, the weekday and the date, each at a point that
		 * loadBitmaps placed relative to the clock centre. The typeface is loaded from assets on
		 * every call.
		 */
		private void drawDateText(Canvas c)
		{
			//Draw text
			Typeface tf = Typeface.createFromAsset(WP_Clock.this.getAssets(), "ds_digi.ttf");
			Paint textPaint = new Paint();
			textPaint.setTypeface(tf);
			textPaint.setColor(Color.BLACK);
			long currentMillis = System.currentTimeMillis();
			Date date = new Date(currentMillis);
			textPaint.setTextSize(ClockState.amPmTextSize);
			DateFormat simpleDateFormat = new SimpleDateFormat("aa");
			// The AM/PM marker appears only in 12-hour mode (hourFormat 1) and is centred
			// horizontally on amPmPoint by subtracting half its measured width.
			if(ClockState.hourFormat == 1) c.drawText(simpleDateFormat.format(date).toUpperCase(), ClockState.amPmPoint.x-textPaint.measureText(simpleDateFormat.format(date).toUpperCase())/2, ClockState.amPmPoint.y, textPaint);//am-pm

			textPaint.setTextSize(ClockState.timeTextSize);//Hour Bada Textsize
			SimpleDateFormat sdf;
			// hourFormat 1 gives a 12-hour clock (hh); any other value gives a 24-hour clock (HH).
			if(ClockState.hourFormat == 1)
			{
				sdf = new SimpleDateFormat( "hh : mm : ss");
			}
			else
			{
				sdf = new SimpleDateFormat( "HH : mm : ss");
			}
			String time = sdf.format(date);
			// Each digit 1 gets a space in front, so "11 : 05 : 31" becomes " 1 1 : 05 : 3 1". The
			// padded string is the one measured, so the centring at centerX takes the extra spaces
			// into account.
			timeText = time.replace("1", " 1");
			c.drawText(timeText, ClockState.centerX-textPaint.measureText(timeText)/2, ClockState.timePoint.y, textPaint);//time

			textPaint.setTextSize(ClockState.dateTextSize);
			// "EEE" gives the locale's short weekday name. Only names that match the seven English
			// abbreviations after lower-casing are replaced with full names; any other name is
			// just upper-cased.
			String dayOfTheWeek = new SimpleDateFormat("EEE").format(date);
			String day = dayOfTheWeek.toLowerCase();
			if(day.equals("mon"))
				day = "MONDAY";
			else if(day.equals("tue"))
				day = "TUESDAY";
			else if(day.equals("wed"))
				day = "WEDNESDAY";
			else if(day.equals("thu"))
				day = "THURSDAY";
			else if(day.equals("fri"))
				day = "FRIDAY";
			else if(day.equals("sat"))
				day = "SATURDAY";
			else if(day.equals("sun"))
				day = "SUNDAY";
			day = day.toUpperCase();
			c.drawText(day, ClockState.dayPoint.x, ClockState.dayPoint.y, textPaint);

			// Day, short month name and four-digit year, joined by hyphens, then upper-cased, so
			// the month is all capitals.
			String tarikh = new SimpleDateFormat("dd-MMM-yyyy").format(date);
			tarikh = tarikh.toUpperCase();
			c.drawText(tarikh, ClockState.datePoint.x, ClockState.datePoint.y, textPaint);
		}

		/**
		 * Moves each spark one sampled point along its track per frame. The bitmap is turned about
		 * its centre by the spark's rotation and its top-left corner is placed on the point, so
		 * the image hangs right of and below the track. The rotation grows 5 degrees per frame, so
		 * one full turn takes 72 frames.
		 */
		private void drawPaths(Canvas c)
		{
			if(ClockState.sparksEnabled) {
				for (int i = 0; i < sparkCount; i++) {
					if ((Integer) pathIndices.get(i) < ((FloatPoint[]) paths.get(i)).length) {
						((Matrix) pathMatrices.get(i)).setScale(1f, 1f);
						((Matrix) pathMatrices.get(i)).postRotate((Float) rotations.get(i), halfSize, halfSize);
						((Matrix) pathMatrices.get(i)).postTranslate(((FloatPoint[]) paths.get(i))[(Integer) pathIndices.get(i)].x, ((FloatPoint[]) paths.get(i))[(Integer) pathIndices.get(i)].y);
						c.drawBitmap(pathBitmaps[i % 2], (Matrix) pathMatrices.get(i), null);
						pathIndices.set(i, ((Integer) pathIndices.get(i)) + 1);
						rotations.set(i, ((Float) rotations.get(i)) + 5f);
					} else {
						// Past the last point the index goes back to 0 and nothing is drawn this
						// frame, so a track of n points repeats every n + 1 frames.
						pathIndices.set(i, 0);
					}
				}
			}
		}

		/**
		 * Works out each hand's angle in degrees clockwise from 12 o'clock and places a point at
		 * the hand's length from the centre along that angle. It then rotates the hand bitmap by
		 * the angle and centres the result on that point. The minute, hour and second hands are
		 * drawn in that order, and the centre cap goes last, over the spot where they meet.
		 */
		private void drawClockHands(Canvas c)
		{
			//Draw clock hands
			long currentMillis = System.currentTimeMillis();
			Date date = new Date(currentMillis);
			int minutes = date.getMinutes();
			int seconds = date.getSeconds();
			// The minute angle moves 6 degrees per minute and 0.1 per second. For example, 20
			// minutes 30 seconds gives 120 + 3 = 123 degrees.
			float angle = (float)minutes * 6f + (((float) seconds) * 0.1f);
			angle = angle % 360f;
			int x = 0;
			int y = 0;
			// The quadrant branches all work out x = centerX + L·sin(angle) and y = centerY −
			// L·cos(angle), with y growing downward. For 123 degrees, the second branch uses 33
			// degrees: x = centerX + L·cos 33 and y = centerY + L·sin 33, which puts the point
			// below and to the right of the centre. Results are truncated to whole pixels.
			if((angle>0 && angle<90) || (angle>180 && angle<270) ){
				int height = (int)(ClockState.minuteHandLength*Math.sin((angle%90)*Math.PI/180));
				int width = (int)(ClockState.minuteHandLength*Math.cos((angle%90)*Math.PI/180));
				if(angle>180)
				{
					x = ClockState.centerX-height;
					y = ClockState.centerY+width;
				}
				else if(angle<=180)
				{
					x = ClockState.centerX+height;
					y = ClockState.centerY-width;
				}
			}
			else if((angle>90 && angle<180) || (angle>270 && angle<360) ){
				int height = (int)(ClockState.minuteHandLength*Math.cos((angle%90)*Math.PI/180));
				int width = (int)(ClockState.minuteHandLength*Math.sin((angle%90)*Math.PI/180));
				if(angle<270)
				{
					x = ClockState.centerX+height;
					y = ClockState.centerY+width;
				}
				else if(angle>=270)
				{
					x = ClockState.centerX-height;
					y = ClockState.centerY-width;
				}
			}

			// Exact multiples of 90 match none of the open ranges above, so they are handled here.
			// The angle % 90 is 0, so the cosine is 1 and the full length is used. The 360 test
			// can never match after the % 360 above.
			if(angle==0 || angle == 360)
			{
				int height = (int)(ClockState.minuteHandLength*Math.cos((angle%90)*Math.PI/180));
				x = ClockState.centerX;
				y = ClockState.centerY-height;
			}
			else if(angle==90)
			{
				x = ClockState.centerX+(int)(ClockState.minuteHandLength*Math.cos((angle%90)*Math.PI/180));
				y = ClockState.centerY;
			}
			else if(angle==180)
			{
				int height = (int)(ClockState.minuteHandLength*Math.cos((angle%90)*Math.PI/180));
				x = ClockState.centerX;
				y = ClockState.centerY+height;
			}
			else if(angle==270)
			{
				int height = (int)(ClockState.minuteHandLength*Math.cos((angle%90)*Math.PI/180));
				x = ClockState.centerX-height;
				y = ClockState.centerY;
			}

			Matrix matrix = new Matrix();
			// The rotated copy's bounding box grows with the angle, so its own width and height
			// are used to centre it; a new bitmap is created for each hand on every frame.
			matrix.postRotate(angle);
			Bitmap bb = Bitmap.createBitmap(ClockState.minuteHand, 0, 0, ClockState.minuteHand.getWidth(),ClockState.minuteHand.getHeight(), matrix, true);
			c.drawBitmap(bb, new Rect(
					0,
					0,
					bb.getWidth(),
					bb.getHeight()
			),
					new Rect(
							x-bb.getWidth()/2,
							y-bb.getHeight()/2,
							x+bb.getWidth()/2,
							y+bb.getHeight()/2
					),
					new Paint());

			// The hour angle moves 30 degrees per hour on a 12-hour dial plus 0.5 per minute. For
			// example, 15:20 gives 3·30 + 10 = 100 degrees.
			float hour = (date.getHours()%12)*30 + minutes*0.5f;
			hour = hour%360;
			x = 0;
			y = 0;
			if((hour>0 && hour<90) || (hour>180 && hour<270) ){
				int height = (int)(ClockState.hourHandLength*Math.sin((hour%90)*Math.PI/180));
				int width = (int)(ClockState.hourHandLength*Math.cos((hour%90)*Math.PI/180));
				if(hour>180)
				{
					x = ClockState.centerX-height;
					y = ClockState.centerY+width;
				}
				else if(hour<=180)
				{
					x = ClockState.centerX+height;
					y = ClockState.centerY-width;
				}
			}
			else if((hour>90 && hour<180) || (hour>270 && hour<360) ){
				int height = (int)(ClockState.hourHandLength*Math.cos((hour%90)*Math.PI/180));
				int width = (int)(ClockState.hourHandLength*Math.sin((hour%90)*Math.PI/180));
				if(hour<270)
				{
					x = ClockState.centerX+height;
					y = ClockState.centerY+width;
				}
				else if(hour>=270)
				{
					x = ClockState.centerX-height;
					y = ClockState.centerY-width;
				}
			}

			if(hour==0 || hour == 360)
			{
				int height = (int)(ClockState.hourHandLength*Math.cos((hour%90)*Math.PI/180));
				x = ClockState.centerX;
				y = ClockState.centerY-height;
			}
			else if(hour==90)
			{
				x = ClockState.centerX+(int)(ClockState.hourHandLength*Math.cos((hour%90)*Math.PI/180));
				y = ClockState.centerY;
			}
			else if(hour==180)
			{
				int height = (int)(ClockState.hourHandLength*Math.cos((hour%90)*Math.PI/180));
				x = ClockState.centerX;
				y = ClockState.centerY+height;
			}
			else if(hour==270)
			{
				int height = (int)(ClockState.hourHandLength*Math.cos((hour%90)*Math.PI/180));
				x = ClockState.centerX-height;
				y = ClockState.centerY;
			}
			matrix = new Matrix();
			matrix.postRotate(hour);
			bb = Bitmap.createBitmap(ClockState.hourHand, 0, 0, ClockState.hourHand.getWidth(),ClockState.hourHand.getHeight(), matrix, true);
			c.drawBitmap(bb, new Rect(
					0,
					0,
					bb.getWidth(),
					bb.getHeight()
			),
					new Rect(
							x-bb.getWidth()/2,
							y-bb.getHeight()/2,
							x+bb.getWidth()/2,
							y+bb.getHeight()/2
					),
					new Paint());

			// The second angle is 6 degrees per second. With clockType 2 it also adds 0.006
			// degrees per millisecond, so the hand sweeps: 45 s 500 ms gives 270 + 3 = 273
			// degrees. Other types tick in 6-degree steps.
			float second = date.getSeconds() * 6;
			if(ClockState.clockType == 2) {
				second = (float) (second + ((currentMillis % 1000L) * 0.006));
			}
			second = second % 360;
			x = 0;
			y = 0;
			if((second>0 && second<90) || (second>180 && second<270) ){
				int height = (int)(ClockState.secondHandLength*Math.sin((second%90)*Math.PI/180));
				int width = (int)(ClockState.secondHandLength*Math.cos((second%90)*Math.PI/180));
				if(second>180)
				{
					x = ClockState.centerX-height;
					y = ClockState.centerY+width;
				}
				else if(second<=180)
				{
					x = ClockState.centerX+height;
					y = ClockState.centerY-width;
				}
			}
			else if((second>90 && second<180) || (second>270 && second<360) ){
				int height = (int)(ClockState.secondHandLength*Math.cos((second%90)*Math.PI/180));
				int width = (int)(ClockState.secondHandLength*Math.sin((second%90)*Math.PI/180));
				if(second<270)
				{
					x = ClockState.centerX+height;
					y = ClockState.centerY+width;
				}
				else if(second>=270)
				{
					x = ClockState.centerX-height;
					y = ClockState.centerY-width;
				}
			}

			if(second==0 || second == 360)
			{
				int height = (int)(ClockState.secondHandLength*Math.cos((second%90)*Math.PI/180));
				x = ClockState.centerX;
				y = ClockState.centerY-height;
			}
			else if(second==90)
			{
				int width = (int)(ClockState.secondHandLength*Math.cos((second%90)*Math.PI/180));
				x = ClockState.centerX+width;
				y = ClockState.centerY;
			}
			else if(second==180)
			{
				int height = (int)(ClockState.secondHandLength*Math.cos((second%90)*Math.PI/180));
				x = ClockState.centerX;
				y = ClockState.centerY+height;
			}
			else if(second==270)
			{
				int width = (int)(ClockState.secondHandLength*Math.cos((second%90)*Math.PI/180));
				x = ClockState.centerX-width;
				y = ClockState.centerY;
			}

			matrix = new Matrix();
			matrix.postRotate(second);
			bb = Bitmap.createBitmap(ClockState.secondHand, 0, 0, ClockState.secondHand.getWidth(),ClockState.secondHand.getHeight(), matrix, true);
			c.drawBitmap(bb, new Rect(
					0,
					0,
					bb.getWidth(),
					bb.getHeight()
			),
					new Rect(
							x-bb.getWidth()/2,
							y-bb.getHeight()/2,
							x+bb.getWidth()/2,
							y+bb.getHeight()/2
					),
					new Paint());

			c.drawBitmap(ClockState.centerCap,
					new Rect(
							0,
							0,
							ClockState.centerCap.getWidth(),
							ClockState.centerCap.getHeight()
					),
					new Rect(
							ClockState.centerX-ClockState.centerCap.getWidth()/2,
							ClockState.centerY-ClockState.centerCap.getHeight()/2,
							ClockState.centerX+ClockState.centerCap.getWidth()/2,
							ClockState.centerY+ClockState.centerCap.getHeight()/2
					),
					new Paint());
		}

		/**
		 * Builds a vertical line at a random x. It starts a random distance above the top of the
		 * screen and ends at the bottom edge, so sparks enter at different times. Random.nextInt
		 * throws if either screen size is 0 or less, so this needs the sizes from
		 * onSurfaceChanged.
		 */
		private Path createPath() {
			Path path = new Path();
			int x = random.nextInt(ClockState.screenWidth);
			int y = random.nextInt(ClockState.screenHeight);
			path.moveTo((float)x, (float)(-1 * y));
			path.lineTo((float)x, (float)ClockState.screenHeight);
			return path;
		}

		/**
		 * Samples the path at evenly spaced distances. Mode 0 takes 550 to 1399 samples and any
		 * other mode takes 450 to 799, and more samples mean a slower fall per frame. For example,
		 * a path 2400 px long with 800 samples moves a spark 3 px per frame.
		 */
		private FloatPoint[] measurePoints(Path path) {
			int qualityFactor;
			if(ClockState.modeIndex == 0) {
				qualityFactor = 550 + random.nextInt(850);
			}
			else
			{
				qualityFactor = 450 + random.nextInt(350);
			}
			FloatPoint[] points = new FloatPoint[qualityFactor];
			PathMeasure pm = new PathMeasure(path, false);
			float length = pm.getLength();
			float distance = 0f;
			float deltaDistance = length / (float) points.length;
			int i = 0;
			float[] position = new float[2];
			// Sampling stops at the path's end or when the array is full, whichever comes first;
			// any slot not reached stays null.
			while (distance < length && i < points.length) {
				pm.getPosTan(distance, position, null);
				FloatPoint point = new FloatPoint(position[0], position[1]);
				points[i] = point;
				i++;
				distance += deltaDistance;
			}
			return points;
		}

		/**
		 * Advances the background through options 1 to 10 when auto-change is on; after 10 it
		 * wraps to 1 (10 → 11 → 1). A custom background (option 11) is left as it is. The choice
		 * is saved, and the new picture is decoded straight away for the next frame.
		 */
		void changeBackground()
		{
			if(ClockState.backgroundOption != 11 && ClockState.autoChangeBackground) {
				ClockState.backgroundOption++;
				if (ClockState.backgroundOption == 11) ClockState.backgroundOption = 1;
				ClockPrefs.saveSettings(WP_Clock.this.getBaseContext());
				ClockState.background = BitmapFactory.decodeResource(getResources(), ClockPrefs.backgroundId());
			}
		}

		/**
		 * Rebuilds everything that depends on settings or screen size: background and clock
		 * bitmaps, clock scaling, layout points, hand lengths, text sizes, spark tracks, spark
		 * images and the particle lists. An Error thrown in the first block, such as running out
		 * of memory, is swallowed, leaving the earlier ClockState values in place; the spark
		 * rebuild still runs.
		 */
		private void loadBitmaps()
		{
			try {
				// Slot 11 loads the user's picture from its content URI; without a URI, or when the
				// picture can't be read, the resource background is used instead.
				if(ClockState.backgroundOption == 11)
				{
					if(ClockState.customBackgroundUri != null)
					{
						Uri u = Uri.parse(ClockState.customBackgroundUri);
						try {
							ClockState.background = MediaStore.Images.Media.getBitmap(getContentResolver(), u);
						} catch (IOException | OutOfMemoryError e) {
							e.printStackTrace();
							ClockState.background = BitmapFactory.decodeResource(getResources(), ClockPrefs.backgroundId());
						}
					}
					else
					{
						ClockState.background = BitmapFactory.decodeResource(getResources(), ClockPrefs.backgroundId());
					}
				}
				else
					ClockState.background = BitmapFactory.decodeResource(getResources(), ClockPrefs.backgroundId());
				ClockState.flowers = BitmapFactory.decodeResource(getResources(), R.drawable.flower_2);

				ClockState.clockShadow = BitmapFactory.decodeResource(getResources(), R.drawable.clock_shadow);
				ClockState.clockBox = BitmapFactory.decodeResource(getResources(), ClockPrefs.clockBoxId());
				// Ratios of screen size to background size along each axis, stored in ClockState
				// for other code.
				ClockState.scaleX = (float) ClockState.screenWidth / ClockState.background.getWidth();
				ClockState.scaleY = (float) ClockState.screenHeight / ClockState.background.getHeight();
				Toast.makeText(getBaseContext(), Integer.toString(ClockState.faceOption), Toast.LENGTH_LONG);
				// Worked out from the box width before the scaling below: box width / reference
				// width / 2 × clockSize. Moving this line after the scaling would change every
				// layout point and hand length.
				sizeFactor = ((float) ClockState.clockBox.getWidth() / ClockLayout.referenceSize.x / 2) * ClockPrefs.clockSize();


				ClockState.faceLayer1 = BitmapFactory.decodeResource(getResources(), R.drawable.face_layer_1);
				ClockState.faceLayer2 = BitmapFactory.decodeResource(getResources(), R.drawable.face_layer_2);
				ClockState.faceLayer3 = BitmapFactory.decodeResource(getResources(), R.drawable.face_layer_3);
				ClockState.faceLayer4 = BitmapFactory.decodeResource(getResources(), R.drawable.face_layer_4);

				ClockState.minuteHand = BitmapFactory.decodeResource(getResources(), ClockPrefs.minuteHandId());
				ClockState.hourHand = BitmapFactory.decodeResource(getResources(), ClockPrefs.hourHandId());
				ClockState.secondHand = BitmapFactory.decodeResource(getResources(), ClockPrefs.secondHandId());
				ClockState.centerCap = BitmapFactory.decodeResource(getResources(), ClockPrefs.centerCapId());
				ClockState.overlay1 = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_1);
				ClockState.overlay2 = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_2);

				if (ClockState.scaleX < ClockState.scaleY) {
					scale = ClockState.scaleX;
				} else
					scale = ClockState.scaleY;
				// Every clock bitmap below is scaled by half the clock size setting; for example,
				// a clockSize of 1.5 gives 0.75, so a 400 px hand becomes 300 px. Scaling uses no
				// filtering, and sizes are truncated to whole pixels.
				scale = 0.5f*ClockPrefs.clockSize();
				ClockState.clockBox = Bitmap.createScaledBitmap(ClockState.clockBox, (int) (ClockState.clockBox.getWidth() * scale), (int) (ClockState.clockBox.getHeight() * scale), false);
				ClockState.clockShadow = Bitmap.createScaledBitmap(ClockState.clockShadow, (int) (ClockState.clockShadow.getWidth() * scale), (int) (ClockState.clockShadow.getHeight() * scale), false);

				ClockState.faceLayer1 = Bitmap.createScaledBitmap(ClockState.faceLayer1, (int) (ClockState.faceLayer1.getWidth() * scale), (int) (ClockState.faceLayer1.getHeight() * scale), false);
				ClockState.faceLayer2 = Bitmap.createScaledBitmap(ClockState.faceLayer2, (int) (ClockState.faceLayer2.getWidth() * scale), (int) (ClockState.faceLayer2.getHeight() * scale), false);
				ClockState.faceLayer3 = Bitmap.createScaledBitmap(ClockState.faceLayer3, (int) (ClockState.faceLayer3.getWidth() * scale), (int) (ClockState.faceLayer3.getHeight() * scale), false);
				ClockState.faceLayer4 = Bitmap.createScaledBitmap(ClockState.faceLayer4, (int) (ClockState.faceLayer4.getWidth() * scale), (int) (ClockState.faceLayer4.getHeight() * scale), false);

				ClockState.minuteHand = Bitmap.createScaledBitmap(ClockState.minuteHand, (int) (ClockState.minuteHand.getWidth() * scale), (int) (ClockState.minuteHand.getHeight() * scale), false);
				ClockState.hourHand = Bitmap.createScaledBitmap(ClockState.hourHand, (int) (ClockState.hourHand.getWidth() * scale), (int) (ClockState.hourHand.getHeight() * scale), false);
				ClockState.secondHand = Bitmap.createScaledBitmap(ClockState.secondHand, (int) (ClockState.secondHand.getWidth() * scale), (int) (ClockState.secondHand.getHeight() * scale), false);
				ClockState.centerCap = Bitmap.createScaledBitmap(ClockState.centerCap, (int) (ClockState.centerCap.getWidth() * scale), (int) (ClockState.centerCap.getHeight() * scale), false);
				ClockState.overlay1 = Bitmap.createScaledBitmap(ClockState.overlay1, (int) (ClockState.overlay1.getWidth() * scale), (int) (ClockState.overlay1.getHeight() * scale), false);
				ClockState.overlay2 = Bitmap.createScaledBitmap(ClockState.overlay2, (int) (ClockState.overlay2.getWidth() * scale), (int) (ClockState.overlay2.getHeight() * scale), false);

				// Left edge that centres the scaled box across the screen width.
				ClockState.clockLeft = (int) ((ClockState.screenWidth - ClockState.clockBox.getWidth()) / 2f);

				if (ClockState.screenWidth < ClockState.screenHeight)
					ClockState.orientationFactor = ClockLayout.portraitFactor;
				else
					ClockState.orientationFactor = ClockLayout.landscapeFactor;

				// Each layout point is the clock centre plus a ClockLayout offset times
				// sizeFactor. For example, an offset of (-100, 50) with a sizeFactor of 0.8 and a
				// centre at (540, 960) gives (460, 1000). Moving the centre therefore needs a
				// loadBitmaps run to move these points.
				ClockState.facePoint1 = new Point((int) (ClockState.centerX + ClockLayout.facePointOffset1.x * sizeFactor), (int) (ClockState.centerY + ClockLayout.facePointOffset1.y * sizeFactor));
				ClockState.facePoint2 = new Point((int) (ClockState.centerX + ClockLayout.facePointOffset2.x * sizeFactor), (int) (ClockState.centerY + ClockLayout.facePointOffset2.y * sizeFactor));
				ClockState.facePoint3 = new Point((int) (ClockState.centerX + ClockLayout.facePointOffset3.x * sizeFactor), (int) (ClockState.centerY + ClockLayout.facePointOffset3.y * sizeFactor));
				ClockState.facePoint4 = new Point((int) (ClockState.centerX + ClockLayout.facePointOffset4.x * sizeFactor), (int) (ClockState.centerY + ClockLayout.facePointOffset4.y * sizeFactor));
				ClockState.facePoint5 = new Point((int) (ClockState.centerX + ClockLayout.facePointOffset5.x * sizeFactor), (int) (ClockState.centerY + ClockLayout.facePointOffset5.y * sizeFactor));
				ClockState.facePoint6 = new Point((int) (ClockState.centerX + ClockLayout.facePointOffset6.x * sizeFactor), (int) (ClockState.centerY + ClockLayout.facePointOffset6.y * sizeFactor));
				ClockState.facePoint7 = new Point((int) (ClockState.centerX + ClockLayout.facePointOffset7.x * sizeFactor), (int) (ClockState.centerY + ClockLayout.facePointOffset7.y * sizeFactor));
				ClockState.facePoint8 = new Point((int) (ClockState.centerX + ClockLayout.facePointOffset8.x * sizeFactor), (int) (ClockState.centerY + ClockLayout.facePointOffset8.y * sizeFactor));
				ClockState.facePoint9 = new Point((int) (ClockState.centerX + ClockLayout.facePointOffset9.x * sizeFactor), (int) (ClockState.centerY + ClockLayout.facePointOffset9.y * sizeFactor));

				// Hand lengths come from the reference lengths of the chosen style; a handStyle
				// outside 1 to 3 keeps the lengths from before.
				if(ClockState.handStyle == 1) {
					ClockState.minuteHandLength = ClockLayout.style1MinuteLength * sizeFactor;
					ClockState.hourHandLength = ClockLayout.style1HourLength * sizeFactor;
					ClockState.secondHandLength = ClockLayout.style1SecondLength * sizeFactor;
				}
				else if(ClockState.handStyle == 2) {
					ClockState.minuteHandLength = ClockLayout.style2MinuteLength * sizeFactor;
					ClockState.hourHandLength = ClockLayout.style2HourLength * sizeFactor;
					ClockState.secondHandLength = ClockLayout.style2SecondLength * sizeFactor;
				}
				else if(ClockState.handStyle == 3) {
					ClockState.minuteHandLength = ClockLayout.style3MinuteLength * sizeFactor;
					ClockState.hourHandLength = ClockLayout.style3HourLength * sizeFactor;
					ClockState.secondHandLength = ClockLayout.style3SecondLength * sizeFactor;
				}

				ClockState.labelPoint1 = new Point((int) (ClockState.centerX + ClockLayout.labelOffset1.x * sizeFactor), (int) (ClockState.centerY + ClockLayout.labelOffset1.y * sizeFactor));
				ClockState.amPmPoint = new Point((int) (ClockState.centerX + ClockLayout.amPmOffset.x * sizeFactor), (int) (ClockState.centerY + ClockLayout.amPmOffset.y * sizeFactor));
				ClockState.timePoint = new Point((int) (ClockState.centerX + ClockLayout.timeOffset.x * sizeFactor), (int) (ClockState.centerY + ClockLayout.timeOffset.y * sizeFactor));
				ClockState.labelPoint2 = new Point((int) (ClockState.centerX + ClockLayout.labelOffset2.x * sizeFactor), (int) (ClockState.centerY + ClockLayout.labelOffset2.y * sizeFactor));
				ClockState.labelPoint3 = new Point((int) (ClockState.centerX + ClockLayout.labelOffset3.x * sizeFactor), (int) (ClockState.centerY + ClockLayout.labelOffset3.y * sizeFactor));
				ClockState.labelPoint4 = new Point((int) (ClockState.centerX + ClockLayout.labelOffset4.x * sizeFactor), (int) (ClockState.centerY + ClockLayout.labelOffset4.y * sizeFactor));
				ClockState.labelPoint5 = new Point((int) (ClockState.centerX + ClockLayout.labelOffset5.x * sizeFactor), (int) (ClockState.centerY + ClockLayout.labelOffset5.y * sizeFactor));
				ClockState.dayPoint = new Point((int) (ClockState.centerX + ClockLayout.dayOffset.x * sizeFactor), (int) (ClockState.centerY + ClockLayout.dayOffset.y * sizeFactor));
				ClockState.datePoint = new Point((int) (ClockState.centerX + ClockLayout.dateOffset.x * sizeFactor), (int) (ClockState.centerY + ClockLayout.dateOffset.y * sizeFactor));
				// Text sizes are truncated to whole pixels after scaling.
				ClockState.timeTextSize = (int) (ClockLayout.timeTextScale * sizeFactor);
				ClockState.amPmTextSize = (int) (ClockLayout.amPmTextScale * sizeFactor);
				ClockState.dateTextSize = (int) (ClockLayout.dateTextScale * sizeFactor);
			}
			catch(Error er )
			{

			}

			// The four spark lists are emptied together and refilled together below, so they keep
			// the same length.
			paths.clear();
			pathIndices.clear();
			pathMatrices.clear();
			rotations.clear();

			// sparkAmount 0, 1 and 2 give 10, 20 and 30 sparks; any other value keeps the current
			// count.
			if(ClockState.sparkAmount == 0)
				sparkCount = 10;
			else if(ClockState.sparkAmount == 1)
				sparkCount = 20;
			else if(ClockState.sparkAmount == 2)
				sparkCount = 30;

			for (int i = 0; i < sparkCount; i++) {
				pathIndices.add(0);
				pathMatrices.add(new Matrix());
				rotations.add(0f);
				paths.add(measurePoints(createPath()));
			}

			int pathBitmap1;
			// styleIndex picks the even-numbered spark image; 1 and any value that is not listed
			// use spark_1.
			switch (ClockState.styleIndex) {
				case 1:
				default:
					pathBitmap1 = R.drawable.spark_1;
					break;

				case 2:
					pathBitmap1 = R.drawable.spark_2;
					break;

				case 3:
					pathBitmap1 = R.drawable.spark_3;
					break;

				case 4:
					pathBitmap1 = R.drawable.spark_4;
					break;

				case 5:
					pathBitmap1 = R.drawable.spark_5;
					break;

				case 6:
					pathBitmap1 = R.drawable.spark_6;
					break;
			}

			int pathBitmap2;
			// shapeIndex picks the odd-numbered spark image in the same way; unlisted values use
			// star_1_1.
			switch (ClockState.shapeIndex) {
				case 1:
				default:
					pathBitmap2 = R.drawable.star_1_1;
					break;

				case 2:
					pathBitmap2 = R.drawable.star_1_2;
					break;

				case 3:
					pathBitmap2 = R.drawable.star_1_3;
					break;

				case 4:
					pathBitmap2 = R.drawable.star_1_4;
					break;

				case 5:
					pathBitmap2 = R.drawable.star_1_5;
					break;

				case 6:
					pathBitmap2 = R.drawable.star_1_6;
					break;
			}


			// Both spark images are forced to bitmapSize × bitmapSize, so halfSize is their true
			// centre for the rotation in drawPaths.
			pathBitmaps[0] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(WP_Clock.this.getResources(), pathBitmap1), bitmapSize, bitmapSize, false);
			pathBitmaps[1] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(WP_Clock.this.getResources(), pathBitmap2), bitmapSize, bitmapSize, false);
			// Existing touch particles are dropped, so the touch effect starts fresh after each
			// reload.
			particles.clear();
			particleFrames.clear();
			particleLimits.clear();
			particleMatrices.clear();
			particleFlipped.clear();

		}


		/**
		 * Enables touch events, creates every list and loads the fixed dot images. This has to run
		 * before onSurfaceChanged, whose loadBitmaps call fills and clears these lists.
		 */
		@Override
		public void onCreate(final SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			holder = surfaceHolder;
			setTouchEventsEnabled(true);
			dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dot);
			dotWidth = dotBitmap.getWidth();
			dotHeight = dotBitmap.getHeight();
			random = new Random();
			paths = new ArrayList();
			particles = new ArrayList();
			particleMatrices = new ArrayList();
			pathMatrices = new ArrayList();
			particleFlipped = new ArrayList();
			pathIndices = new ArrayList();
			particleFrames = new ArrayList();
			particleLimits = new ArrayList();
			rotations = new ArrayList();
			spareList = new ArrayList();
			particleBitmaps = new Bitmap[8];
			particleBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.dot_sparkle_1);
			particleBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.dot_sparkle_2);
			particleBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.dot_sparkle_3);
			particleBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.dot_sparkle_4);
			particleBitmaps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.dot_sparkle_4);
			particleBitmaps[5] = BitmapFactory.decodeResource(getResources(), R.drawable.dot_sparkle_3);
			particleBitmaps[6] = BitmapFactory.decodeResource(getResources(), R.drawable.dot_sparkle_2);
			particleBitmaps[7] = BitmapFactory.decodeResource(getResources(), R.drawable.dot_sparkle_1);
			pathBitmaps = new Bitmap[2];

			Log.i("Corvin", "Created");
			ClockPrefs.loadSettings(WP_Clock.this);
			calendar = Calendar.getInstance();
			scratchMatrix = new Matrix();
			// 40 scale steps of 0.0175 each, from 0 to 0.6825. Because a particle's cap is below
			// 40, its largest scale is angles[38] = 0.665.
			angles = new float[40];
			for (int i = 0; i < angles.length; i++) {
				angles[i] = 0.0175f * (float) i;
			}
			particleMatrices.add(new Matrix());
			tempMatrix = new Matrix();


			// Starting count only; loadBitmaps replaces it with the number of tracks it actually
			// builds.
			if(ClockState.sparkAmount == 0)
				sparkCount = 5;
			else if(ClockState.sparkAmount == 1)
				sparkCount = 15;
			else if(ClockState.sparkAmount == 2)
				sparkCount = 25;

		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Cancels any queued frame, so drawFrame does not run after the engine is gone.
			handler.removeCallbacks(drawRunnable);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// The new size is stored in the shared state first, because loadBitmaps, createPath
			// and the layout code all read it.
			ClockState.screenWidth = width;
			ClockState.screenHeight = height;

			if(ClockState.screenWidth < ClockState.screenHeight)
				ClockState.portrait = true;
			else
				ClockState.portrait = false;

			Log.i("Corvin","onSurfaceChanged :"+"  port_land: "+ClockState.portrait+" Width: "+ClockState.screenWidth+" Height: "+ClockState.screenHeight);

			// Every size change fully rebuilds bitmaps, layout and sparks, including the first
			// change after the engine is created.
			loadBitmaps();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			// Only ACTION_DOWN and ACTION_UP change touching. Every other action, such as a move,
			// only refreshes touchEvent, so new particles follow the finger.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touching = true;
					// A copy of the latest event is kept, as the system recycles the event after
					// this call; drawParticles reads its x and y on later frames to place new
					// particles.
					touchEvent = MotionEvent.obtain(event);
					break;

				case MotionEvent.ACTION_UP:
					// Lifting the finger stops new particles from spawning; those already on
					// screen keep animating.
					touching = false;
					touchEvent = MotionEvent.obtain(event);
					break;

				default:
					touchEvent = MotionEvent.obtain(event);
					break;
			}


		}

		@Override
		public void onVisibilityChanged(final boolean visible) {
			// Clearing touching stops a press that was never released from spawning particles
			// after the wallpaper comes back.
			this.visible = visible;
			touching = false;
			if (visible) {
				// start displaying
				handler.post(drawRunnable);
			} else {
				// Each time the wallpaper is hidden, the background moves to the next option, so
				// the next showing uses a different picture.
				changeBackground();
				Log.i("WP_Clock", "background change");
				// stop displaying
				handler.removeCallbacks(drawRunnable);
			}
		}
	}
}
