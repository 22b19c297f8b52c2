package cloud;

/** Runs the cloud stand-in (CloudStandIn) alone on 127.0.0.1 until the process is killed. */
public class Main {
    public static void main(String[] args) throws Exception {
        CloudStandIn.start();
        System.out.println("Cloud stand-in on 127.0.0.1: HTTP " + CloudHttp.PORT + ", MQTT " + CloudStandIn.MQ_PORT);
        Thread.currentThread().join();
    }
}
