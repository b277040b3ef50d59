/*
 * Runs a particle system as a live wallpaper. Each wallpaper engine owns a loop engine and a
 * particle system. Creating the wallpaper engine builds both, and surface changes pass on the
 * size. Visibility changes start or stop the loop. Each tick updates the system and draws it
 * straight onto the surface canvas from the loop thread.
 */
package com.selvedex.particlesplayground.display;

import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.brilarix.engine.LooperEngine;
import com.selvedex.particlesplayground.objects.ParticleSystem;
import com.selvedex.particlesplayground.objects.ParticleSytemUtil;

public class ParticleWallpaper extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new ThreadBasedEngine();
    }

    class ThreadBasedEngine extends Engine implements LooperEngine.OnRevolution {

        private LooperEngine engine;
        private ParticleSystem pS;
        private ParticleSytemUtil pSU;
        boolean visible;

        ThreadBasedEngine() {
            super();
        }

        /**
         * Runs on the loop thread each time the loop starts, so the system is set up again
         * whenever the wallpaper becomes visible.
         */
        void setup() {pS.setup();}

        void update(double interpolation) {pS.update(interpolation);}

        void render(Canvas canvas) {pS.render(canvas);}


        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
            super.onSurfaceChanged(holder, format, width, height);
            pS.width = width; pS.height = height;
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            if (engine == null) engine = new LooperEngine(60, this);
            if (pS == null) pS = new ParticleSystem();
            pSU = new ParticleSytemUtil(getApplicationContext(), pS);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // stop waits for the loop thread to end, so clearing pS afterwards cannot overlap a
            // running update or render.
            engine.stop();
            engine = null;
            pSU.recycle();
            pS = null;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            this.visible = visible;
            // Both are cleared in onDestroy, so a visibility change that arrives later does
            // nothing.
            if (engine == null || pSU == null) return;
            if (visible) {
                pSU.update();
                engine.start();
            } else {
                engine.stop();
            }
        }

        @Override
        public void onSetup() { setup(); }

        @Override
        public void onUpdate(double interpolation) { update(interpolation); }

        @Override
        public void onRender() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                // lockCanvas can return null when no surface is ready. That frame is then skipped,
                // and unlock runs only for a canvas that was locked.
                canvas = holder.lockCanvas();
                if (canvas != null) render(canvas);
            } finally {
                if (canvas != null)
                    holder.unlockCanvasAndPost(canvas);
            }
        }

    }

}
