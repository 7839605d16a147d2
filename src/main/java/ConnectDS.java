/*
 * Holds a directory context together with an integer status, so that one object can carry both
 * back from a call.
 */
import javax.naming.directory.DirContext;

/**
 * 
 * Class Created only to return Object.
 * 
 */
public class ConnectDS {

    public int iStatus = 0;
    public DirContext ctx = null;

    public void setContext(DirContext ctx_p) {
	ctx = ctx_p;
    }

    public DirContext getContext() {
	return ctx;
    }

    public void setStatus(int status_p) {
	iStatus = status_p;
    }

    public int getStatus() {
	return iStatus;
    }

}
