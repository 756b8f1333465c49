/*
 * Serves spray-can connections: it registers itself as each connection's handler, then replies to
 * each request with the handler's future response.
 */
package com.fenrizo.spray.gun

import akka.actor.Actor
import akka.pattern.pipe
import spray.can.Http
import spray.http.{HttpResponse, HttpRequest}
import scala.concurrent.Future

class ServerActor(handler: PartialFunction[HttpRequest, Future[HttpResponse]]) extends Actor {

  import context.dispatcher

  override def receive: Receive = {

    case _: Http.Connected =>
      // Registering self routes this connection's requests here.
      sender() ! Http.Register(self)

    case request: HttpRequest =>
      handler(request) pipeTo sender()
  }

}
