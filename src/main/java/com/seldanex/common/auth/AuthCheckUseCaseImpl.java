/*
 * Checks whether a device is still authenticated by loading saved auth info and live device info,
 * then comparing them. execute creates one shared result, registers a sync condition built on it,
 * and starts both repository reads. Each read's success callback adds its part to the result and
 * calls done with a success action and a fail action, so either read may finish first. The
 * condition reports done only after both parts are present and success only when the stored and
 * live values match. A read failure reports its own error at once.
 */
package com.seldanex.common.auth;

import com.seldanex.core.repository.repo.RepoError;
import com.seldanex.core.usecase.BaseUsecase;
import com.seldanex.core.usecase.None;
import com.seldanex.core.usecase.SyncEndCondition;
import com.seldanex.core.usecase.UsecaseError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AuthCheckUseCaseImpl extends BaseUsecase<None, AuthCheckResult>
        implements AuthCheckUseCase {

    private final SavedAuthInfoRepo repoSavedInfo;
    private final AuthCheckDeviceRepo repoDevice;

    public AuthCheckUseCaseImpl(SavedAuthInfoRepo repoSavedInfo, AuthCheckDeviceRepo repoDevice) {
        this.repoSavedInfo = repoSavedInfo;
        this.repoDevice = repoDevice;
    }

    @Override
    public void execute(None param, final Function1<? super AuthCheckResult, Unit> success,
                        final Function1<? super UsecaseError, Unit> fail) {

        // Shared by both read callbacks and the sync condition, so both parts end up in one
        // object.
        final AuthCheckResultImpl authResult = new AuthCheckResultImpl();
        // done relies on this condition, so it must be registered before either read starts.
        setSyncCondition(new SyncEndCondition() {
            @Override
            public boolean isDone() {
                return authResult.isDone();
            }

            @Override
            public boolean isFail() {
                return true;
            }

            @Override
            public boolean isSuccess() {
                // Success means the stored phone number and unique id equal the live ones.
                return authResult.checkIntegrity();
            }
        });

        repoSavedInfo.getSavedAuthInfo(new Function1<SavedAuthInfoRepo.ToReturn, Unit>() {
            @Override
            public Unit invoke(SavedAuthInfoRepo.ToReturn it) {
                // Fills serial and stored values; until the device read also arrives, isDone stays
                // false.
                authResult.put(it);
                done(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        success.invoke(authResult);
                        return Unit.INSTANCE;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // The fail action reports that stored and live device data differ.
                        fail.invoke(new AuthCheckErrorImpl("Device info" + "To" + "Set has changed."));
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        }, new Function1<RepoError, Unit>() {
            @Override
            public Unit invoke(RepoError it) {
                // A failed saved-info read reports its own error without waiting for the device
                // read.
                fail.invoke(new AuthCheckErrorImpl("Fail to get serial number"));
                return Unit.INSTANCE;
            }
        });
        repoDevice.getDeviceInfo(new Function1<AuthCheckDeviceRepo.ToReturn, Unit>() {
            @Override
            public Unit invoke(AuthCheckDeviceRepo.ToReturn it) {
                // Fills the live unique id and phone number.
                authResult.put(it);
                done(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        success.invoke(authResult);
                        return Unit.INSTANCE;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        fail.invoke(new AuthCheckErrorImpl("Device info" + "To" + "Set has changed."));
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        }, new Function1<RepoError, Unit>() {
            @Override
            public Unit invoke(RepoError it) {
                // A failed device read reports its own error.
                fail.invoke(new AuthCheckErrorImpl("Fail to get deviceInfo"));
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Uses the inherited four-argument execute with a fresh None and true.
     */
    public final void isUserAuthenticated(Function1<? super AuthCheckResult, Unit> success, Function1<? super UsecaseError, Unit> fail) {
        execute(new None(), success, fail, true);
    }

}
