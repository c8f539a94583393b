// Stand-in for the NCMB push SDK's registration callback (named GcmRegistrationCallback here).
package unnamed;

public interface GcmRegistrationCallback {

    void onSuccess(String token);

    void onFailure(String token, Exception e);
}
