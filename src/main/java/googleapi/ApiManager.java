package googleapi;

/**
 * The API manager handed to CaseRunnable's listener constructor (which does not keep it).
 */
public class ApiManager {
}
