/*
 * Callback that hands its implementer a list of Denuncia objects.
 */
package presto.park.asynctasks;

import java.util.ArrayList;

import presto.park.pojo.Denuncia;

public interface DenunciaAnulCompleted {
	public  void onDenunciaAnulCompleted(ArrayList<Denuncia> denuncias);
}
