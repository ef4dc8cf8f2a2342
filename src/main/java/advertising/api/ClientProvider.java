package advertising.api;

/**
 * 定义一个获取对应client的接口
 */
public interface ClientProvider {

  /**
   * 根据传入的glue的Class返回对应的client
   */
  public Client getClient(Class<?> glueClass);

}
