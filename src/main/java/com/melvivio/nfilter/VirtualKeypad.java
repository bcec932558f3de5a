package com.melvivio.nfilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.melvivio.nfilter.crypto.DeviceHelper;
import com.melvivio.nfilter.crypto.Logger;
import com.melvivio.nfilter.listener.KeyClickListener;
import com.melvivio.nfilter.listener.SessionData;

/**
 
 	Virtual(custom) keypad.<br>
 
 */
@SuppressWarnings("deprecation")
public class VirtualKeypad extends BaseKeypad{
	/**
	 * characters collected from the digests of keys pressed
	 */
	public char[] charBuffer=null;
	/**
	 * key order recorded for each key press
	 */
	public String[] entries=null;
	/**
	 * transformed bytes of keys pressed
	 */
	public byte[] byteBuffer=null;
	/**
	 * number of keypresses
	 */
	public int count=0;
	/**
	 * the length of plaintext data
	 */
	public int maxLength=18;
	/**
	 * key are shuffled?
	 */
	public boolean shuffled=false;
	/**
	 * the root view for virtual keypad
	 */
	private ViewGroup rootView=null;
	/**
	 * layout for displaying virtual keypad's what-you-see-is-what-you-touch feedback popup
	 */
	private LinearLayout popupLayout=null; 
	/**
	 * encoded key hash
	 */
	private String keyHash = DeviceHelper.encodeBytes(SessionData.decodeScrambled("").getBytes());
	/**
	 * set after a deletion when retries are configured
	 */
	private boolean deletePending = false;
	/**
	 * attach the encoded input bytes as token
	 */
	private boolean logBytes = false;
	/**
	 * screen height
	 */
	private int layoutHeight = 0;
	/**
	 * the top offset to take into account of status bar, when keypad appears as activity
	 */
	private int topOffset = 0;
	/**
	 * the anchor view if using non-activity layout
	 */
	private View anchorView = null;
	/**
	 * the index currently selected
	 */
	private int selectedIndex = -1;
	
	/**
	 * Constructor
	 * @param context application context
	 * @param settings parameters to customize the keypad
	 */	
	public VirtualKeypad(Context context, KeyboardSettings settings){
		super(context, settings);
		SessionData.decodeScrambled("");
		KeyboardSettings.decode("");
		SessionData.decodeScrambled("");
		KeyboardSettings.decode("");
		SessionData.decodeScrambled("");
		KeyboardSettings.decode("");
		SessionData.decodeScrambled("");
		KeyboardSettings.decode("");
		SessionData.decodeScrambled("");
		KeyboardSettings.decode("");
		this.maxLength=settings.getMaxLength();
		this.buttons=new ImageButton[10];
		this.entries=new String[maxLength];
		this.byteBuffer=new byte[maxLength];
		this.charBuffer=new char[maxLength];
		this.shuffled=settings.isShuffleEnabled();
		this.logBytes=settings.isSecure();
		this.anchorView=settings.getKeyboardView();
		if(settings.isUseActivityView()){
			this.topOffset=DeviceHelper.getStatusBarHeight(activity);
		}else{
			this.topOffset=0;
		}
	}
	/**
	 * Finds a view that was identified by the id attribute.
	 *
	 * @param name the name of resource to find
	 * @return the view with the specified ID or null if the view does not exist
	 */
	@Override
	public View findView(String name){
		if(!this.settings.isUseActivityView()){
			return this.rootView.findViewById(resolveResourceId(name, ResourceKind.ID));
		}else{
			return super.findView(name);
		}
	}
	@Override
	public void reset() {
		this.entries=new String[maxLength];
		this.byteBuffer=new byte[maxLength];
		this.charBuffer=new char[maxLength];
		this.count=0;
	}	
	@Override
	public boolean initLayout(ScreenGridLayout layout) {
		if(!this.isReady())return false;
		int rootId = resources.getIdentifier(KeyboardSettings.decode(""), SessionData.decodeScrambled(""), this.packageName);
		Logger.log(KeyboardSettings.decode(""), SessionData.decodeScrambled("") + rootId + KeyboardSettings.decode("") + settings.isUseActivityView());
		if(!this.settings.isUseActivityView()){
			this.rootView=anchorView.findViewById(rootId);
		}else{
			this.rootView=activity.findViewById(rootId);
		}
		if(this.rootView!=null)this.rootView.setVisibility(View.INVISIBLE);
		this.layoutHeight=DeviceHelper.getScreenSize(context)[1];
		this.revealViews();
		
		this.bindButtons();
		setKeys(this.readKeyOrder(),true);
		return true;
	}	
	@Override
	public void onDelete() {		
		if((count-1)==-1)return;
		entries[count-1]=null;
		charBuffer[count-1]='\u0000';
		byteBuffer[count-1]=-1;
		if(count>0) count--;
		if(settings.getKeyboardType()!=0) this.deletePending=true;
		String keyValues_="";
		for (int i=0; i< count; i++) {
			if(!entries[i].equals(null)){
				keyValues_+=entries[i];
			}else{
				Logger.log(SessionData.decodeScrambled(""), KeyboardSettings.decode(""));
			}
		}
		keyManager.advanceCounter();
		settings.setInputData(keyValues_.getBytes());
		this.dispatchEntry(0);
	}
	/**
	 * Grab key pressed. Notify value of keypressed to listeners.
	 *
	 * @param view the click'd View.
	 */
	private void onKeyPressed(final View view, final int keys[]) {
		this.deletePending = false;
		if(this.maxLength==this.count) return;		
		final byte pad[] = keyManager.getPadString(1, 10);
		final int keySetId = pad[0] & 0xFF;
		final int pos = pad[1] & 0xFF;
		final int digits[] = keyManager.getDigitsFromKey(keySetId);
		String keyValue = "";
		
		if(KeyMode.SHUFFLED.name().equals(settings.getTheme())){
			digits[pos]=indexOfValue((Integer)view.getTag(), keys);
			Logger.log(KeyboardSettings.decode(""), SessionData.decodeScrambled(""));
			Logger.log(KeyboardSettings.decode(""), SessionData.decodeScrambled(""));
		}else{
			digits[pos]=(Integer)view.getTag();
		}
		String order = "";
		for(int itr = 0; itr<digits.length;itr++){
			order+=digits[itr]+"";
		}
		String prefix = "";
		for(int itr = 0; itr<this.count;itr++){
			prefix+=KeyboardSettings.decode("");
		}
		if(KeyMode.SHUFFLED.name().equals(settings.getTheme())){
			byteBuffer[count]=DeviceHelper.getInstance().transformBytes((prefix+(Integer)view.getTag()).getBytes())[count];
		}else{
			byteBuffer[count]=DeviceHelper.getInstance().transformBytes((prefix+keys[(Integer)view.getTag()]).getBytes())[count];
		}
		entries[count]=order;			
		count++;
		
		for (int i=0; i< count; i++) {
			if(!entries[i].equals(null)){
				keyValue+=entries[i];
			}else{
				Logger.log(SessionData.decodeScrambled(""),KeyboardSettings.decode(""));
			}
		}
		settings.setInputData(keyValue.getBytes());
		this.dispatchEntry(0);
	}
	/**
	 * Dispatches entry information so that listeners can
	 * get value of pressed keys.
	 *
	 * @param eventType event code passed to the listeners; the entry data is only built when it is zero
	 */
	private void dispatchEntry(long eventType) {
		if(listeners==null)return;
		for (int j = 0, s = listeners.size(); j < s; ++j) {				
			KeyClickListener listener=listeners.elementAt(j);
			SessionData data= new SessionData();
			data.setData(settings.getInitialData());
			data.setDuration(-2516352365369848050L);
			data.setEventType(eventType);
			if(count>0){
				if(eventType==0){
					byte[] typed=new byte[count];
					for(int i=0;i<count;i++){
						typed[i]=byteBuffer[i];
					}
					byte[] encrypted=DeviceHelper.getInstance().encryptBytes(typed);
					String decrypted=DeviceHelper.getInstance().decryptToString(encrypted);
					try {
						data.setSource(CryptoHelper.getInstance().encryptAes(deriveKey(keyManager.getSessionKey()),encrypted));
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(this.logBytes) data.setToken(DeviceHelper.encodeBytes(typed));
					data.setCode(count);
					if(this.shuffled) data.setLabel(decrypted);
					//convey deletion
					data.setEnabled(this.deletePending);
					String point=keyManager.encryptAndEncode(settings.getKeyBytes());
					if(!settings.isUsePrefix()){
						data.setDescription(keyManager.getFirstKeyString()+point);
						Logger.log(SessionData.decodeScrambled(""), KeyboardSettings.decode(""));
						Logger.log(SessionData.decodeScrambled(""), KeyboardSettings.decode("")+point);
					} else {
						data.setDescription(keyManager.getFirstKeyString()+this.keyHash+point);
						Logger.log(SessionData.decodeScrambled(""), KeyboardSettings.decode(""));
						Logger.log(SessionData.decodeScrambled(""), KeyboardSettings.decode(""));
						Logger.log(SessionData.decodeScrambled(""), KeyboardSettings.decode("")+point);
					}
					String hashkey=null;
					hashkey = DeviceHelper.getInstance().digestHex(new String(typed));
					hashkey=this.collectChars(hashkey, count);
					data.setTitle(hashkey);
					for(int y=0;y<encrypted.length;y++){
						encrypted[y]=0;
					}
				}
			}else{
				data.setToken(null);
				data.setDescription("");
				data.setTitle("");
				data.setCode(0);
			}
			listener.onNFilterClick(data);		
		}
	}	
	/**
	 * Sets key pad data.
	 *
	 * @param keys keys to bind
	 * @param reset reset all previous entry
	 */
	private void setKeys(final int keys[], boolean reset) {		
		if(keys==null)return;
		bindKeys(keys);
		if(reset){
			for (int idx =0; idx < count; idx++) {
				entries[idx]=null;
				byteBuffer[idx]=-1;
				charBuffer[idx]='\u0000';
			}
			count = 0;
		}
		dispatchEntry(0);
	}
	private int indexOfValue(Integer key, int keys[]) {
		Logger.log(SessionData.decodeScrambled(""),KeyboardSettings.decode(""));
		for (int i=0; i<keys.length; i++) {
			if (key == keys[i]) {
				Logger.log(SessionData.decodeScrambled(""),KeyboardSettings.decode("")+i);
				return i;
			}
		}
		Logger.log(SessionData.decodeScrambled(""),KeyboardSettings.decode("")+-1);
		return -1;
	}
	private String collectChars(String hashno, int indice){
		StringBuffer stringBuffer=new StringBuffer();
		DeviceHelper.getInstance().randomInts(this.maxLength);
		this.charBuffer[count-1]=hashno.charAt(1);
		for(char ch:this.charBuffer){
			if(ch!='\u0000')stringBuffer.append(ch);
		}
		return stringBuffer.toString();
	}
	private void bindKeys(final int keys[]) {
		Logger.log(SessionData.decodeScrambled(""),KeyboardSettings.decode(""));
		final String prefix = SessionData.decodeScrambled("");
		for (int k = 0, max = 10; k < max; ++k) {
			int value = 0;
			if(KeyMode.SHUFFLED.name().equals(settings.getTheme())){
				value = k==10-1? 0: k+1;
			}else{
				value = keys[k];
			}
			final int id = resources.getIdentifier(prefix + value + KeyboardSettings.decode(""), SessionData.decodeScrambled(""), packageName);
			if(id<=0){
				Logger.log(KeyboardSettings.decode(""), SessionData.decodeScrambled("") + prefix + value);
				continue;
			}
			if (buttons[k]==null) buttons[k] = (ImageButton) this.findView(KeyboardSettings.decode("")+(k+1));
			if(buttons[k]==null){Logger.log(SessionData.decodeScrambled(""), KeyboardSettings.decode(""));continue;}
			if(KeyMode.SHUFFLED.name().equals(settings.getTheme())){
				buttons[k].setTag(value);
				Logger.log(SessionData.decodeScrambled(""),KeyboardSettings.decode("")+keys[k]);
			}else{
				buttons[k].setTag(k);
				Logger.log(SessionData.decodeScrambled(""),KeyboardSettings.decode("")+k);
			}
			buttons[k].setContentDescription(String.valueOf(keys[k]));
			final int[] arrKeys = keys;
			if(this.settings.isTouchMode()){
				buttons[k].setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
				        if (event.getAction() == MotionEvent.ACTION_DOWN) {
				        	selectedIndex= findButtonIndex(10, (Integer)view.getTag());
							buttons[selectedIndex].setPressed(true);
				        }else if (event.getAction() == MotionEvent.ACTION_UP) {
				        	buttons[selectedIndex].setPressed(false);
				        	onKeyPressed(view,arrKeys);
				        }
						return false;
					}
				});
			}else{
				buttons[k].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View view) {
						onKeyPressed(view,arrKeys);
					}
				});
			}
			try {
				buttons[k].setImageDrawable(resources.getDrawable(id));
			} catch (Exception e) {
				Log.i(SessionData.decodeScrambled(""),KeyboardSettings.decode("")+e);
				Logger.log(SessionData.decodeScrambled(""),KeyboardSettings.decode("")+k);
			}
		}
	}
	/**
	 * Reads "keymap"
	 *
	 * @return key order
	 */
	private int[] readKeyOrder() {
		final int[] order = new int[10];
		byte[] seq=keyManager.randomPermutation(10);
		if(seq==null){
			// retry with a fresh key manager
			for(int i=0;i<5;i++){
				byte[] keys = (keyManager = new KeyManager(activity)).randomPermutation(10);	
				if(keys!=null){
					for (int ndx = 0; ndx < keys.length; ++ndx) {
						order[ndx] = keys[ndx]&0xff;
					}
					break;
				}
			}
		}else{
			for (int ndx = 0; ndx < seq.length; ++ndx) {
				order[ndx] = seq[ndx]&0xff;
			}			
		}
		return order;
	}			
	/**
	 * Shows virtual keypad's what-you-see-is-what-you-touch feedback popup.
	 */
	@SuppressLint("NewApi")
	private void showPopup(){
		popupLayout = (LinearLayout)findView(KeyboardSettings.decode(""));
		if (popupLayout!=null){
			popupLayout.setVisibility(View.INVISIBLE);
			popupLayout.postDelayed(new Runnable(){
			     public void run() {
			    	popupLayout.setTop((int)((layoutHeight*0.27)+topOffset));
			    	popupLayout.setVisibility(View.VISIBLE); 
			     }
			}, 100);
		}
	}
	private void bindButtons(){
		ImageButton shuffleButton=(ImageButton) this.findView(SessionData.decodeScrambled(""));
		if(shuffleButton!=null)shuffleButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(final View view) {
				setKeys(readKeyOrder(), true);
				return;
			}
		});
		ImageButton done=(ImageButton) this.findView(KeyboardSettings.decode(""));
		if(done!=null){
			done.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(final View view) {
					dispatchEntry(-5743565934200411539L);
				}
			});
			if(visible) done.setVisibility(View.GONE);
		}
		ImageButton deleteButton=(ImageButton) this.findView(SessionData.decodeScrambled(""));
		if(deleteButton!=null){
			deleteButton.setContentDescription(KeyboardSettings.decode(""));
			deleteButton.setSoundEffectsEnabled(!this.settings.isSoundOff());
			int keyDef0=this.resolveResourceId(this.settings.getFields()[0], ResourceKind.DRAWABLE);
			if(keyDef0>0)deleteButton.setImageResource(keyDef0);
			int keyDef1=this.resolveResourceId(this.settings.getFields()[1], ResourceKind.DRAWABLE);
			if(keyDef1>0)deleteButton.setBackgroundResource(keyDef1);
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)deleteButton.getLayoutParams();
			deleteButton.setLayoutParams(param);
			deleteButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(final View view) {
					onDelete();
					return;
				}
			});
			deleteButton.setOnLongClickListener(new View.OnLongClickListener() {
			    @Override
			    public boolean onLongClick(View v) {
			    	handler.removeMessages(0);
			    	handler.sendEmptyMessage(0);
			        return true;
			    }
			});
			deleteButton.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							handler.removeMessages(0);
						}
						return false;
					}
			});
			if(visible){
				deleteButton.setVisibility(View.VISIBLE);
			}else{
				deleteButton.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Shows the rootview.
	 */
	private void showRootView(){
		rootView.postDelayed(new Runnable(){
		     public void run() {
		    	rootView.setVisibility(View.VISIBLE);
		     }
		 }, 200);
	}
	/**
	 * Reveals views.
	 */
	private void revealViews(){
		this.showPopup();
		this.showRootView();
	}
}
