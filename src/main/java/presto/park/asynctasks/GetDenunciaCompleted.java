/*
 * Callback method onGetDenunciaCompleted, passing the implementer a Denuncia list.
 */
package presto.park.asynctasks;

import java.util.ArrayList;

import presto.park.pojo.Denuncia;

public interface GetDenunciaCompleted {
	void onGetDenunciaCompleted(ArrayList<Denuncia> denuncias);
}
