/*
 * Runs the game's classes on one shared, windowless MicroEmulator device set up once per JVM.
 * Before each test it builds a fresh midlet and canvas and an off-screen image to paint into.
 * Tests drive the game by calling tick, paint and key handlers directly, with no thread.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Runs the game's classes in-process on MicroEmulator's default device, with no window.
 */
public abstract class GameTest
{
    protected GameMIDlet midlet;
    protected GameCanvas canvas;
    protected Image screen;
    protected Graphics g;

    @BeforeClass
    public static void device() throws Exception
    {
        // The device is static across the JVM, so later test classes reuse the first one.
        if (DeviceFactory.getDevice() != null)
            return;
        final EmulatorContext context = new EmulatorContext()
        {
            private final DisplayComponent display = new NoUiDisplayComponent();
            private final InputMethod input = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() { return display; }
            public InputMethod getDeviceInputMethod() { return input; }
            public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
            public FontManager getDeviceFontManager() { return fonts; }
            // Resources such as /font.png come from the test classpath.
            public InputStream getResourceAsStream(final String name) { return GameTest.class.getResourceAsStream(name); }
            public boolean platformRequest(final String url) { return false; }
        };
        // The default device gives the 176x220 screen that the tests' numbers assume.
        DeviceFactory.setDevice(DeviceImpl.create(context, GameTest.class.getClassLoader(), DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
    }

    /** A canvas as GameMIDlet makes it, put into play by AdsLoader, its thread not started. */
    @Before
    public void canvas()
    {
        // paused is static, so it is reset here; otherwise a pause left by one test would freeze
        // the next.
        GameCanvas.paused = false;
        midlet = new GameMIDlet();
        canvas = new GameCanvas(midlet);
        // AdsLoader runs on the test thread and, as StartTest expects, puts the canvas into state
        // 3.
        new AdsLoader(canvas).run();
        // Paints go to an image of screen size, so tests can read pixels back with getRGB.
        screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        g = screen.getGraphics();
    }

    /** Paints the canvas n times; each paint draws, and so moves, every object and the hero. */
    protected void paint(final int n)
    {
        for (int i = 0; i < n; i++)
            canvas.paint(g);
    }

    protected void press(final int gameAction)
    {
        // Maps the game action to this device's key code; keyPressed then maps it back through
        // getGameAction.
        canvas.keyPressed(canvas.getKeyCode(gameAction));
    }
}
