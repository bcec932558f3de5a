/*
 * Takes a one-time snapshot, in the constructor, of the SDK level, the default display's size and
 * rotation, the configuration orientation and the display metrics. Nothing is refreshed
 * afterwards, so a rotation after construction is not reflected. Only width, height and
 * orientation have getters; the other values appear only in toString.
 */
package device.probe;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public final class DeviceProbe {
	
	private Context context;
	
	private int sdkVersion;
	private int width;
	private int height;
	private int orientation;
	
	private int orientationRaw;
	
	private float densityDpi;
	private float scaledDensity;
	private float xdpi;
	private float ydpi;
	
	private Display display;
	
	public DeviceProbe(Context context) {
		this.context = context;
		
		this.sdkVersion = Build.VERSION.SDK_INT;
		// Width, height and raw rotation all come from this single default Display.
		this.display = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		this.width = this.display.getWidth();
		this.height = this.display.getHeight();
		// The raw display rotation is kept apart from the portrait/landscape flag below and is
		// shown only by toString.
		this.orientationRaw = this.display.getOrientation();
		
		// Any configuration that is not portrait, including an undefined one, is recorded as
		// landscape.
		if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.orientation = Configuration.ORIENTATION_PORTRAIT ;
		} else {
			this.orientation= Configuration.ORIENTATION_LANDSCAPE;
		}
		
		// densityDpi is an int in the display metrics and is widened to float here.
		this.densityDpi = this.context.getResources().getDisplayMetrics().densityDpi;
		this.scaledDensity = this.context.getResources().getDisplayMetrics().scaledDensity;
		this.xdpi = this.context.getResources().getDisplayMetrics().xdpi;
		this.ydpi = this.context.getResources().getDisplayMetrics().ydpi;
	}
	
	public final int getWidth() { return this.width; }
	public final int getHeight() { return this.height; }
	public final int getOrientation() { return this.orientation; }
	
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("DeviceProbe [sdkVersion=").append(sdkVersion);
		sb.append(", width=").append(width);
		sb.append(", height=").append(height);
		sb.append(", orientation=").append(orientation);
		sb.append(", orientationRaw=").append(orientationRaw);
		sb.append(", densityDpi=").append(densityDpi);
		sb.append(", scaledDensity=").append(scaledDensity);
		sb.append(", xdpi=").append(xdpi);
		sb.append(", ydpi=").append(ydpi);
		sb.append("]");
		
		return sb.toString();
	}
}
