/*
 * Builds and drives the per-certificate action panel that the public, root and user certificate
 * list screens share. A list screen calls getInstance with itself, then setCertOperationMenu with
 * the chosen certificate's media ID, parsed data and menu type. That method stores the three
 * values as shared state, fills mPanelMenuList with image buttons for the type, and hands the list
 * to the slide panel. Each button's listener reads the stored state when tapped, so it acts on
 * whichever certificate was selected last. Most actions start another activity with the
 * certificate's value array as an extra. Deletion calls CertMgr and then asks the calling screen
 * to reload its list.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.keypad.XecureSmartMoveCertificateToAppDataWithXK;
import com.nortevia.xecure.keypad.XecureSmartVerifyVidWithXK;
import com.nortevia.xecure.ui.menu.XSlideMenuPanel;
import com.nortevia.xecure.util.CallBack;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XSLog;

import java.util.ArrayList;

public class XecureSmartCertMgrMenu {

	/**
	 * Menu types passed to setCertOperationMenu. They choose the button set and, after a deletion,
	 * which screen class the caller is cast to for refreshing.
	 */
	public static class CertMenuType {
		public static final int USER_SDCARD = 0;
		public static final int PUBLIC = 1;
		public static final int ROOT =  2;
		public static final int USER_APPDATA = 3;
	}
	
	/* Private attributes/methods */
	private final int mSeeDetail = 1;
	private final int mDelete = 2;
	private final int mVerifyOwner = 3;
	private final int mChangePassword = 4;
	private final int mExport = 5;
	private final int mImport = 6;
	private final int mVerifyRoot = 7;
	private final int mCertCopy = 8;
	private final int mMoveCert = 9;

	// For singleton pattern
	private static volatile XecureSmartCertMgrMenu mUniqueXecureSmartCertMgrMenuInstance;
	/**
	 * Activity used to build buttons, dialogs and intents and to start child screens. Every
	 * getInstance call replaces it, so it is the most recent caller.
	 */
	private Activity mCallerContext;
	/**
	 * setCertOperationMenu sets the media ID, certificate data and menu type, and each button's
	 * action reads them later. That call must therefore come before any button is shown, or the
	 * actions find mPassedCertData null.
	 */
	private int mMediaID;
	private int mPosition;

	private int mCertType;
	private XDetailData mPassedCertData;
	private static String errMsg;
	/**
	 * Created once with the singleton, so it posts to the looper of the thread that first called
	 * getInstance. showToast relies on it.
	 */
	public Handler mHandler = new Handler();

	/**
	 * Reused between selections: initializePanelMenus clears and refills this same list object,
	 * which is then handed to the panel.
	 */
	ArrayList<ImageButton> mPanelMenuList;

	/**
	 * Modal notice for actions that are not offered. Its OK button only dismisses it.
	 */
	private void alertNotSupport() {
		new AlertDialog.Builder(mCallerContext)
		.setTitle(R.string.xecure_smart_cert_mgr_confirm_caution)
		.setMessage(R.string.not_supported_function)
		.setCancelable(false)
		.setPositiveButton(R.string.xecure_smart_cert_mgr_confirm_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		})
		.show();
	}

	private void changePasswordCert() {
		// Password change is not offered for media ID 401. The user sees the notice and nothing
		// else runs.
		if (mMediaID == 401) {
			alertNotSupport();
			return;
		}
		Intent goSmartChangePassword = null;

		// The change-password screen opens only when the basic-key flag or either keypad view flag
		// is set. With none set the intent stays null and the tap does nothing.
		if (EnvironmentConfig.mBasicKeyUsage) {
			goSmartChangePassword = new Intent(mCallerContext,
					XecureSmartChangePassword.class);
		} else if (EnvironmentConfig.mXecureKeypadFullViewUsage
				|| EnvironmentConfig.mXecureKeypadNormalViewUsage) {
			goSmartChangePassword = new Intent(mCallerContext,
					XecureSmartChangePassword.class);
		}
		if (goSmartChangePassword != null) {
			// The child screen gets the media ID and the full parsed value array. Its result
			// returns to mCallerContext under request code mXecureSmartChangePasswordID.
			goSmartChangePassword.putExtra("xecure_smart_changepw_media_id_key", mMediaID);
			goSmartChangePassword.putExtra("xecure_smart_changepw_data_key", mPassedCertData.getValueArray());
			mCallerContext.startActivityForResult(goSmartChangePassword, XecureSmartChangePassword.mXecureSmartChangePasswordID);
		}
	}

	private void copyCert() {
		// Copying from media 401 is refused the same way as password change.
		if (401 == mMediaID) {
			alertNotSupport();
			return;
		}
		Intent goSmartCopyCert = new Intent(mCallerContext, CopyCertificate.class);
		goSmartCopyCert.putExtra("copy_cert_src_media_id_key", mMediaID);
		// The destination is the other of the two media. A source of 101 goes to 401, and any
		// other source, for example 1, goes to 101.
		goSmartCopyCert.putExtra("copy_cert_dst_media_id_key",
				(mMediaID == 101 ? 401 : 101));
		goSmartCopyCert.putExtra("copy_cert_selected_cert_data_key", mPassedCertData.getValueArray());
		mCallerContext.startActivityForResult(goSmartCopyCert, CopyCertificate.mCopyCertificateID);
	}

	/**
	 * Asks for confirmation, then deletes on the current media using value 7 of mPassedCertData as
	 * the subject DN.
	 */
	private void deleteCert() {
		new AlertDialog.Builder(mCallerContext)
		.setTitle(R.string.xecure_smart_cert_mgr_confirm_caution)
		.setMessage(R.string.xecure_smart_cert_mgr_confirm_window)
		.setCancelable(false)
		.setPositiveButton(R.string.xecure_smart_cert_mgr_confirm_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				// The deletion and its follow-up are wrapped in a callback so they can run either
				// right away or after a password screen.
				CallBack callback = new CallBack() {
					public void onCallBack() {
						int result = 0;

						// A result of 0 counts as success. Any other value shows a failure toast
						// naming the certificate.
						result = CertMgr.getInstance().deleteCertificateWithSubjectDN( mMediaID, 3, mPassedCertData.getValue(7) );
						XSLog.d(getClass().getName()+ "::DeleteCert result : " + result);

						if (result == 0) {
							// mCallerContext is cast to the list screen matching mCertType, so the
							// caller must be that activity class or the cast throws
							// ClassCastException. Both user types refresh through
							// XecureSmartCertMgrUser.
							switch (mCertType) {
							case CertMenuType.USER_SDCARD:
							case CertMenuType.USER_APPDATA:
								((XecureSmartCertMgrUser) mCallerContext).refreshCertList();
								break;
							case CertMenuType.PUBLIC:
								((XecureSmartCertMgrPublic) mCallerContext).refreshCertList();
								break;
							case CertMenuType.ROOT:
								((XecureSmartCertMgrRoot) mCallerContext).refreshCertList();
								break;
							}
						} else {
							// Goes through mHandler so the toast is shown on the handler's thread
							// even if the callback runs on another thread.
							showToast( mPassedCertData.getValue(7) + "\n인증서 삭제에 실패하였습니다.");
						}

					}
				};

				// Smart card media asks for its password before deleting
				if (mMediaID == 401) {
					// For media 401 the callback is stored in ActivityData.parameters under its
					// hash code as a string. That same string is sent as the callback extra to
					// PKCS11Password, and the deletion does not run here. For any other media it
					// runs synchronously inside the dialog click.
					ActivityData.parameters.put(String.valueOf(callback.hashCode()), callback);
					final Intent goPKCS11Password = new Intent(mCallerContext, PKCS11Password.class);
					goPKCS11Password.putExtra("callback", String.valueOf(callback.hashCode()));
					mCallerContext.startActivityForResult(goPKCS11Password, PKCS11Password.mPKCS11PasswordID);
				} else
					callback.onCallBack();

			}
		})
		.setNegativeButton(R.string.xecure_smart_cert_mgr_confirm_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		})
		.show();
	}

	/**
	 * @return XecureSmartCertMgrMenu - Singleton Instance
	 */
	public static synchronized XecureSmartCertMgrMenu getInstance(Activity callerContext) {
		// The first call creates the instance. Later calls keep its selection, handler and button
		// list, and swap only the context.
		if (mUniqueXecureSmartCertMgrMenuInstance == null) {
			mUniqueXecureSmartCertMgrMenuInstance = new XecureSmartCertMgrMenu(callerContext);
		}
		// Refresh object's context
		mUniqueXecureSmartCertMgrMenuInstance.mCallerContext = callerContext;
		return mUniqueXecureSmartCertMgrMenuInstance;
	}

	private XecureSmartCertMgrMenu(Activity callerContext) {
		mCallerContext = callerContext;
	}

	/**
	 * Creates one button for buttonId and wires its image and click action. An ID matching no
	 * branch yields a bare button with no image or listener.
	 */
	private ImageButton addImageButton(int buttonId, final XSlideMenuPanel panel) {
		ImageButton buttonItem = new ImageButton(mCallerContext);
		final int buttonId_ = buttonId;

		// Only some buttons get a content description
		String description = null;
		if (mSeeDetail == buttonId_) {
			// 자세히 보기
			buttonItem.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					seeDetailCert();
				}
			});
			buttonItem.setImageResource(R.drawable.cert_detail);
			description = "자세히 보기";
		} else if (mDelete == buttonId_) {
			// 삭제
			buttonItem.setImageResource(R.drawable.cert_delete);
			buttonItem.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Only the delete button hides the panel before acting, so the confirmation
					// dialog appears with the panel closed.
					panel.hide();
					deleteCert();
				}
			});
			description = "삭제";
		}
		else if (mVerifyOwner == buttonId_) {
			// 소유자 검증
			buttonItem.setImageResource(R.drawable.cert_verify_vid);
			buttonItem.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					verifyOwnerCert();
				}
			});
			description = "소유자 검증";
		}
		else if (mChangePassword == buttonId_) {
			// 비밀번호 변경
			buttonItem.setImageResource(R.drawable.cert_change_password);
			buttonItem.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					changePasswordCert();
				}
			});
			description = "암호변경";
		}
		else if (mExport == buttonId_) {
			// 내보내기
			buttonItem.setImageResource(R.drawable.cert_export);
			// Export and import (below) only show the not-supported notice.
			buttonItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					alertNotSupport();
				}
			});
		}
		else if (mMoveCert == buttonId_) {
			// 인증서 이동
			buttonItem.setImageResource(R.drawable.cert_move);
			buttonItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					moveCert();
				}
			});
		}
		else if (mImport == buttonId_) {
			// 가져오기
			buttonItem.setImageResource(R.drawable.icon);
			buttonItem.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					alertNotSupport();
				}
			});
		}
		else if (mVerifyRoot == buttonId_) {
			// 루트인증기관 검증
			buttonItem.setImageResource(R.drawable.cert_verity_root);
			buttonItem.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					verifyRoot();
				}
			});
			description = "루트인증기관검증";
		}
		else if (mCertCopy == buttonId_) {
			// 인증서 복사
			buttonItem.setImageResource(R.drawable.cert_copy);
			buttonItem.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					copyCert();
				}
			});
		} 

		if (description != null) {
			buttonItem.setContentDescription(description);
		}
		return buttonItem;
	}

	/**
	 * Rebuilds mPanelMenuList for menuType. User SD card gets detail, delete, owner check and
	 * password change, plus move when mSDCardAppDataUse is set. User app data gets the same four
	 * without move. Public gets detail and delete, and root gets detail and root check. Any other
	 * type leaves the list empty. The add order is the order the panel receives.
	 */
	private void initializePanelMenus(int menuType, XSlideMenuPanel panel) {
		// Initialize XSlideMenu buttons
		if (mPanelMenuList == null) {
			mPanelMenuList = new ArrayList<ImageButton>();
		} else {
			mPanelMenuList.clear();
		}

		if (menuType == CertMenuType.USER_SDCARD) {
			mPanelMenuList.add( addImageButton(mSeeDetail, panel) );
			mPanelMenuList.add( addImageButton(mDelete, panel) );
			mPanelMenuList.add( addImageButton(mVerifyOwner, panel) );
			mPanelMenuList.add( addImageButton(mChangePassword, panel) );
			// Move option only when SD card app data is in use
			if (EnvironmentConfig.mSDCardAppDataUse) {
				mPanelMenuList.add( addImageButton(mMoveCert, panel) );
			}
		} else if (CertMenuType.USER_APPDATA == menuType) {
			mPanelMenuList.add( addImageButton(mSeeDetail, panel) );
			mPanelMenuList.add( addImageButton(mDelete, panel) );
			mPanelMenuList.add( addImageButton(mVerifyOwner, panel) );
			mPanelMenuList.add( addImageButton(mChangePassword, panel) );
		} else if (CertMenuType.PUBLIC == menuType) {
			mPanelMenuList.add( addImageButton(mSeeDetail , panel) );
			mPanelMenuList.add( addImageButton(mDelete, panel) );

		} else if (CertMenuType.ROOT == menuType) {
			mPanelMenuList.add( addImageButton(mSeeDetail, panel) );
			mPanelMenuList.add( addImageButton(mVerifyRoot, panel) );
		}
	}

	/**
	 * Started with startActivity, so no result comes back. The screen gets the value array and the
	 * media ID.
	 */
	private void seeDetailCert() {
		Intent goCertDetailInfo = new Intent(mCallerContext, XecureSmartCertDetailInfo.class);
		goCertDetailInfo.putExtra("parsed_xdetail_data_key", mPassedCertData.getValueArray());
		goCertDetailInfo.putExtra("cert_location_key", mMediaID);
		mCallerContext.startActivity(goCertDetailInfo);		
	}

	private void showToast(final String title) {
		mHandler.post(new Runnable() {
			public void run() {
				Toast toastNotice = Toast.makeText(mCallerContext, //
						title, //
						Toast.LENGTH_LONG);
				toastNotice.show();
			}
		});
	}

	/**
	 * Follows the same flag rule as changePasswordCert: the owner-check screen opens only when the
	 * basic-key flag or a keypad view flag is set.
	 */
	private void verifyOwnerCert() {
		Intent goSmartVerifyVid = null;
		if (EnvironmentConfig.mBasicKeyUsage) {
			goSmartVerifyVid = new Intent(mCallerContext, XecureSmartVerifyVidWithXK.class);
		} else if (EnvironmentConfig.mXecureKeypadFullViewUsage
				|| EnvironmentConfig.mXecureKeypadNormalViewUsage) {
			goSmartVerifyVid = new Intent(mCallerContext, XecureSmartVerifyVidWithXK.class);
		}
		if (goSmartVerifyVid != null) {
			goSmartVerifyVid.putExtra("xecure_smart_verify_vid_media_id_key", mMediaID);
			goSmartVerifyVid.putExtra("xecure_smart_verify_vid_data_key", mPassedCertData.getValueArray());
			mCallerContext.startActivityForResult(goSmartVerifyVid, XecureSmartVerifyVidWithXK.mXecureSmartVerifyVidID);
		}
	}

	private void verifyRoot() {
		// Only value 7 of the certificate data is passed on, the same value deletion uses as the
		// subject DN. The root check screen is started without a result.
		String certInfo = mPassedCertData.getValue(7);
		Intent goSmartVerifyRoot = new Intent(mCallerContext, XecureSmartVerifyRoot.class);
		goSmartVerifyRoot.putExtra("verify_root_cert_subject_rdn_key", certInfo);
		mCallerContext.startActivity(goSmartVerifyRoot);
	}

	/**
	 * The source and destination media IDs are fixed at 101 and 1401, whatever mMediaID holds. The
	 * panel offers this action only in the user SD card menu, and only when mSDCardAppDataUse is
	 * set.
	 */
	public void moveCert() {
		Intent moveCertToSmart = null;
		if (EnvironmentConfig.mBasicKeyUsage) {
			moveCertToSmart = new Intent(mCallerContext, XecureSmartMoveCertificateToAppDataWithXK.class);
		} else if (EnvironmentConfig.mXecureKeypadFullViewUsage
				|| EnvironmentConfig.mXecureKeypadNormalViewUsage) {
			moveCertToSmart = new Intent(mCallerContext, XecureSmartMoveCertificateToAppDataWithXK.class);
		}

		if(moveCertToSmart!=null) {
			moveCertToSmart.putExtra("mSrcMediaID", 101);
			moveCertToSmart.putExtra("mDstMediaID", 1401);
			moveCertToSmart.putExtra("sign_cert_password_selected_cert_data_key",
					mPassedCertData.getValueArray());

			mCallerContext.startActivityForResult(moveCertToSmart, XecureSmartMoveCertificateToAppDataWithXK.mXecureSmartMoveCertificateToAppDataID);
		}
	}

	/**
	 * Entry point for list screens. It stores the selection before building buttons, because each
	 * listener reads these fields on click, then gives the new list to the panel. Calling it again
	 * replaces the state for all buttons, including ones already shown.
	 */
	public void setCertOperationMenu(int mediaID, XDetailData passedDetailData, int menuType, XSlideMenuPanel panel) {
		mMediaID = mediaID;
		mPassedCertData = passedDetailData;
		mCertType = menuType;
		initializePanelMenus(menuType, panel);
		panel.setMenuItems(mPanelMenuList);
	}

}
