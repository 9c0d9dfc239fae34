// Stand-in for Alibaba anetwork's Cache (only dead bundled code names the type).
package anetwork.channel.cache;

public interface Cache {
}
