// Stand-in for WorkManager's WorkManagerImpl: configuration, processor, start and stop of work by id.
package workmanager;

import androidx.work.b_2;

public class WorkController {
    public b_2 configuration;
    public Processor processor = new Processor();

    public void startWork(String id, Object runtimeExtras) {
    }

    public void stopWork(String id) {
    }
}
