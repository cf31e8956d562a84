package base;

import app.core.TaskRunner;

/**
 * Base of the table DAOs; each reads and writes through the connection in database.
 */
public class BaseDao extends TaskRunner {
}
