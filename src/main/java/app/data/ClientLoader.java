package app.data;

import com.dormevo.time.bean.Client;

import java.util.List;

import app.dao.ClientDao;
import app.task.AsyncTaskRunner;

/**
 * Loads the clients that are not archived into the given ClientDao's clients list.
 */
public final class ClientLoader implements AsyncTaskRunner.Query<List<Client>> {

    public final ClientDao clientDao;

    public ClientLoader(ClientDao clientDao) {
        this.clientDao = clientDao;
    }

    @Override
    public List<Client> execute() {
        return clientDao.getClients();
    }
}
