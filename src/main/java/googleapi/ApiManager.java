package googleapi;

/**
 * The API manager handed to w_2's listener constructor (which does not keep it).
 */
public class ApiManager {
}
